/*
 * Completion callback for the shutdown stage that passes the result and failure, one of which is
 * null, to ShutdownAction.
 */
package BoardGames.UserInterface.commands;

import java.util.function.BiConsumer;

final class ShutdownCallback implements BiConsumer<Boolean, Throwable> {

    private final ShutdownAction owner;

    ShutdownCallback(ShutdownAction owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean shutdownDone, Throwable error) {
        owner.onShutdownComplete(shutdownDone, error);
    }

}

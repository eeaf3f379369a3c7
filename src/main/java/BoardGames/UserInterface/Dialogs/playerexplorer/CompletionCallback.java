/*
 * Adapts a completion callback to GameOpenHandler: whatever value or error arrives, it only calls
 * the owner's onOpened.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.function.BiConsumer;

final class CompletionCallback implements BiConsumer<Long, Throwable> {
    final GameOpenHandler owner;

    CompletionCallback(GameOpenHandler owner) {
        this.owner = owner;
    }

    @Override public void accept(Long value, Throwable error) { owner.onOpened(); }
}

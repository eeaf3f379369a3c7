package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Runs a given action: the action of a My Insights command, or what waits for a warning to close.
 */
class RunnableAction implements Runnable {

    private final Runnable action;

    RunnableAction(final Runnable action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        action.run();
    }
}

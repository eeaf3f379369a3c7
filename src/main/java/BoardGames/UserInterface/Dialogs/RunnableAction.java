package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The action of a My Insights command: runs the dashboard's handler when the command fires.
 */
final class RunnableAction implements Runnable {

    private final Runnable action;

    RunnableAction(final Runnable action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        action.run();
    }
}

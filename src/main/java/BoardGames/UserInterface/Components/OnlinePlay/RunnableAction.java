package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/** The action of a pager item: runs the page step it was built with. */
final class RunnableAction implements Runnable {
    private final Runnable action;

    RunnableAction(Runnable action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        action.run();
    }
}

package BoardGames.UserInterface;

import java.util.Objects;

/**
 * Runs the installed exit action on the task scope; from then on the application counts as
 * stopping.
 */
final class ExitActionTask implements Runnable {
    private final BoardGameApplication application;
    private final Runnable action;

    ExitActionTask(final BoardGameApplication application, final Runnable action) {
        this.application = Objects.requireNonNull(application, "application");
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        application.setStopping(true);
        action.run();
    }
}

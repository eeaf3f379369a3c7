package BoardGames.UserInterface;

import java.util.Objects;

/** An opening queued when the start named a game file: shows the new game command's dialog. */
final class ShowDialogsTask implements Runnable {
    private final BoardGameApplication application;

    ShowDialogsTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.showNewGame();
    }
}

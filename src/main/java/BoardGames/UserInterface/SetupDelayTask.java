package BoardGames.UserInterface;

import java.util.Objects;

/** An opening queued by the setup: shows the startup windows the settings ask for. */
final class SetupDelayTask implements Runnable {
    private final BoardGameApplication application;

    SetupDelayTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.showStartupWindows();
    }
}

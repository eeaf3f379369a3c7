package BoardGames.UserInterface;

/**
 * A start that only checks the setup: when the system property {@link #PROPERTY} is
 * {@code true}, the start runs the setup steps, logs that they passed and ends without
 * opening a window.
 */
final class SetupGuard {
    static final String PROPERTY = "boardgames.setupCheck";

    private SetupGuard() {
    }

    static boolean isActive() {
        return Boolean.getBoolean(PROPERTY);
    }

    static void run(final BoardGameApplication application) {
        BoardGameApplication.startSetup(application);
        if (application.logger != null) {
            application.logger.log("Setup check passed; no window is opened");
        }
    }
}

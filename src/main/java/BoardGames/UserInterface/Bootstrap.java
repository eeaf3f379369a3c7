package BoardGames.UserInterface;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.logging.Logger;

import java.util.Objects;

/**
 * Receives the failures of the actions run on the application's event thread during and after
 * the start: each goes into the application's log once it is open, and into the crash log.
 */
final class Bootstrap implements Thread.UncaughtExceptionHandler {
    static final String ACTION_FAILED = "An action on the BoardGames application event thread failed";

    private final StartupContext context;
    private final BootstrapSettings settings;

    private Bootstrap(final BoardGameLocalization resources, final StartupContext context, final BootstrapSettings settings) {
        Objects.requireNonNull(resources, "resources");
        this.context = Objects.requireNonNull(context, "context");
        this.settings = Objects.requireNonNull(settings, "settings");
    }

    static Bootstrap create(final BoardGameLocalization resources, final StartupContext context, final BootstrapSettings settings) {
        return new Bootstrap(resources, context, settings);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable failure) {
        final Logger logger = context.logger();
        if (logger != null) {
            logger.log(ACTION_FAILED + " (" + thread.getName() + ")", failure);
        } else {
            System.err.println(ACTION_FAILED + " (" + thread.getName() + ")");
            failure.printStackTrace();
        }
        BoardGameApplication.logStartupFailure(settings.crashLog(), failure);
    }
}

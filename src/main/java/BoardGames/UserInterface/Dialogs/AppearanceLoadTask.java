package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Reads, on a worker, what the appearance dialog needs before it opens: the catalogue, through
 * the launcher, and the snapshot of the appearance settings read when the load started.
 */
final class AppearanceLoadTask implements Callable<AppearanceLoadResult> {
    private final AppearanceLauncher launcher;
    private final BoardGameApplication application;
    private final DialogOptions options;
    private final AppearanceSettings settings;

    AppearanceLoadTask(final AppearanceLauncher launcher, final BoardGameApplication application,
                       final DialogOptions options, final AppearanceSettings settings) {
        this.launcher = Objects.requireNonNull(launcher, "launcher");
        this.application = Objects.requireNonNull(application, "application");
        this.options = Objects.requireNonNull(options, "options");
        this.settings = Objects.requireNonNull(settings, "settings");
    }

    @Override
    public AppearanceLoadResult call() {
        final AppearanceOptions catalogue = launcher.loadCatalogue(application, options);
        return new AppearanceLoadResult(catalogue, settings.toSnapshot());
    }
}

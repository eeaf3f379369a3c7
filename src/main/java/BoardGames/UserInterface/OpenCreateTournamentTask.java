/*
 * Holds the ten inputs of application setup and, when run, stamps the start time on the
 * application before calling its initialize with the other nine, wrapping the dialog facade in a
 * new DialogService on the way. Only the application is checked for null at construction; every
 * other input goes on to initialize as given. The accessor returns the same instance that run will
 * set up.
 */
package BoardGames.UserInterface;

import ApplicationFramework.ApplicationInfo;
import ApplicationFramework.UserInterface.dialogs.DialogService;

import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import java.util.Objects;

/**
 * The application setup that main runs on the startup thread: it notes when setup started and
 * hands the application everything it runs with, which runs the framework's setup.
 */
final class OpenCreateTournamentTask implements Runnable {
    private final BoardGameApplication application;
    private final ApplicationInfo applicationInfo;
    private final GameLocation config;
    private final BoardGameSettings settings;
    private final BoardGameLocalization localization;
    private final BoardGameAppearance appearance;
    private final MenuCommands commands;
    private final AppearanceSettings appearanceSettings;
    /**
     * Not used directly: each call of run wraps it in a fresh DialogService.
     */
    private final DialogFacade facade;
    private final DialogPresenter presenter;

    OpenCreateTournamentTask(final BoardGameApplication application,
            final ApplicationInfo applicationInfo,
            final GameLocation config,
            final BoardGameSettings settings,
            final BoardGameLocalization localization,
            final BoardGameAppearance appearance,
            final MenuCommands commands,
            final AppearanceSettings appearanceSettings,
            final DialogFacade facade,
            final DialogPresenter presenter) {
        // Rejected here when null because run dereferences it before anything else; a null
        // elsewhere surfaces only inside initialize.
        this.application = Objects.requireNonNull(application, "application");
        this.applicationInfo = applicationInfo;
        this.config = config;
        this.settings = settings;
        this.localization = localization;
        this.appearance = appearance;
        this.commands = commands;
        this.appearanceSettings = appearanceSettings;
        this.facade = facade;
        this.presenter = presenter;
    }

    /**
     * Exposes the application the task was built with.
     */
    BoardGameApplication application() {
        return application;
    }

    @Override
    public void run() {
        // Taken before initialize, on the application's own nanoTime clock, so the recorded start
        // covers the whole framework setup that follows.
        application.setupStartNanos = application.nanoTime();
        application.initialize(applicationInfo, config, settings, localization, appearance, commands,
                appearanceSettings, new DialogService(facade), presenter);
    }
}

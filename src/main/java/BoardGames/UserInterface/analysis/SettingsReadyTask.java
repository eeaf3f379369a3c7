package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.PlayMode;

class SettingsReadyTask extends ApplicationFramework.UserInterface.ApplicationTask<BoardGameApplication> {

    private final boolean reloadOnly;

    public SettingsReadyTask(BoardGameApplication app) {
        this(app, false);
    }

    /**
     * @param reloadOnly if {@code true}, only refreshes the menu commands;
     *                   if {@code false}, applies the loaded settings to the game session.
     */
    SettingsReadyTask(BoardGameApplication app, boolean reloadOnly) {
        super(app);
        this.reloadOnly = reloadOnly;
    }

    /** Refreshes only the commands and menus, as a reload-only task does, whatever this task's flag. */
    void reloadOnly() {
        new SettingsReadyTask(application, true).run();
    }

    @Override
    public void run() {
        // The reload only refreshes commands and menus, leaving the session and the engine
        // untouched.
        if (reloadOnly) {
            BoardGames.UserInterface.commands.MenuCommands menuCommands =
                application.commands;
            menuCommands.engineSettingsCommand.onDatabaseReady();
            menuCommands.newGameCommand.refresh();
            menuCommands.showCoordinatesCommand.refresh();
            menuCommands.showNotationCommand.refresh();
            menuCommands.refreshMenus();
            return;
        }
        // The session is initialized before the mode is read and before any puzzle or engine
        // start.
        application.session.initialize();
        application.log("Settings available");
        PlayMode mode = application.settings.MODE.get();
        if (mode == PlayMode.PUZZLE) {
            int puzzle_nr = application.settings.PUZZLE_NR.get();
            application.session.setPuzzle(puzzle_nr);
        }
        // The engine starts in analysis mode always, and in play mode only for an active session.
        if ((mode == PlayMode.ANALYSIS) ||
                (mode == PlayMode.PLAY && application.session.isActive())) {
            application.session.startEngine();
        }
        // The library is told last, after the session is set up.
        application.autoSave.restartAutoSave();
    }

}

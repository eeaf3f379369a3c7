/*
 * Holds every menu command of the main window as a public field, creates them all in init, and
 * lays out the menu bar from them as the last step. It extends the command registry with a single
 * pending-command slot, which the completion methods clear, and with dispose and refresh helpers
 * that walk fixed subsets of the fields. Fields stay null until init runs; the dispose helpers,
 * stopEngine and refreshClock check for that, while refreshAll does not. Level commands are also
 * indexed by their level value, so a level can be mapped back to the command that shows it.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Commands.CommandRegistry;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBar;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBarEntry;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Text.MainMenuItems;

import BoardGamesCore.CoordinatesPlacement;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Engine.levels.GameTempo;
import BoardGamesCore.Engine.levels.LevelType;
import BoardGamesCore.Engine.levels.MoveLimit;
import BoardGamesCore.Engine.levels.Strength;
import BoardGamesCore.Engine.levels.TimeControl;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;

import shared.board.colors.Color;

import java.util.HashMap;
import java.util.List;

/**
 * The application's menu command table; declares and wires the game-specific commands.
 */
public class MenuCommands extends CommandRegistry implements MenuBar
{
    /**
     * Null until init assigns it, like every command field below; code that may run before init
     * has to check.
     */
    public ShowOptionsAction showOptionsCommand;
    public OpenDialogAction boardMenu;
    public ConfirmAction ownerColorCommand, blackColorCommand, whiteColorCommand;
    public GameReviewAction fileCommand;
    public InsightsDialogAction editCommand;
    public ToggleCommand helpCommand;
    public TrainingHubCommand viewCommand;
    public SwitchBoardAction toolsCommand;
    public OpenDialogCommand optionsCommand;
    public ConfirmableCommand windowCommand;
    public LanguageCommand engineCommand;
    public GameTheoryCommand analysisCommand;
    public HistoricalArchiveCommand exportCommand;
    public OpenAppearanceCommand openCommand;
    public LanguageSelectCommand languageCommand;
    /**
     * One command per Strength value; each is also a value in levelCommandsByKey under the same
     * Strength key.
     */
    public LevelCommand beginnerLevel, intermediateLevel, proLevel, masterLevel, grandMasterLevel;
    /**
     * One command per TimeControl value built in init, nine in all.
     */
    public LevelCommand timed1sLevel, timed5sLevel, timed15sLevel, timed30sLevel, timed1mLevel, timed3mLevel, timed5mLevel, timed15mLevel, timed30mLevel;
    /**
     * One command per odd-numbered MoveLimit constant from FIXED_1 to FIXED_41, twenty-one in all.
     */
    public LevelCommand fixed1Level, fixed3Level, fixed5Level, fixed7Level, fixed9Level, fixed11Level, fixed13Level, fixed15Level, fixed17Level,
            fixed19Level, fixed21Level, fixed23Level, fixed25Level, fixed27Level, fixed29Level, fixed31Level, fixed33Level, fixed35Level, fixed37Level,
            fixed39Level, fixed41Level;
    /**
     * One command per GameTempo value.
     */
    public LevelCommand classicalLevel, rapidLevel, blitzLevel;
    /**
     * These five mode commands each follow the mode setting; init builds a sixth for
     * clipboardCommand that has no field.
     */
    public ModeCommand analysisModeCommand;
    public ModeCommand playModeCommand;
    public PositionSetupCommand clockCommand;
    public ModeCommand puzzleModeCommand;
    public ModeCommand organizeModeCommand;
    public ModeCommand onlineModeCommand;
    public CopyGamesAction dialogCommandA;
    public CopyMovesAction dialogCommandB;
    public CopyPositionAction dialogCommandC;
    public ShutdownAction dialogCommandV;
    public AnalysisAction newGameCommand;
    public NewFileAction importCommand;
    public NewGameAction saveCommand;
    public PlayLegendAction exitCommand;
    public OpenFileAction pasteCommand;
    /**
     * Holds ten entries after init, numbered 1 to 10.
     */
    public RecentFileAction[] recentFilesCommands;
    public PasteGameAction toolbarCommand;
    public PasteVariantAction printCommand;
    public PasteMovesAction previewCommand;
    public DatabaseDownloadCommand engineSettingsCommand;
    public PreviousAction undoCommand;
    public NextAction redoCommand;
    public ToolkitZActionCommand zoomCommand;
    /**
     * Stopped by disposeAll and stopEngine, both of which skip it while it is null.
     */
    public DelayedCommand engineController;
    public ToolkitYActionCommand boardViewCommand;
    public ToolkitActionCommand themeCommand;
    public ToolkitCActionCommand colorCommand;
    public ApplicationActionCommand fontCommand;
    public ApplicationRActionCommand soundCommand;
    public OpenPanelAction aboutCommand;
    public OpenTabCommand helpViewCommand;
    public SearchAction showCoordinatesCommand, showNotationCommand;
    public SaveAction flipBoardCommand, rotateBoardCommand;
    public SaveAction hintCommand;
    public WebPageExportCommand takebackCommand;
    public SaveAsPdfCommand resignCommand;
    public SquareNotationOption offSettingCommand;
    public SquareNotationOption atSideSettingCommand;
    public SquareNotationOption onSquareSettingCommand;
    public ModeTracker annotationCommand;
    public PlayerFirstCommand commentCommand;
    public CheckCommand variationCommand;
    public OpenAutoSaveCommand searchCommand;
    public DatabaseToggleAction gameListCommand;
    public ModeSelectCommand clipboardCommand;
    public EndgameDownloadAction statisticsCommand;
    public DesktopCommand windowLayoutCommand;
    /**
     * Maps each level value used in init to the LevelCommand built for it; values are typed as
     * plain Command.
     */
    public HashMap<LevelType, Command> levelCommandsByKey;
    /**
     * The main window's menus, as MainMenu lays them out at the end of init; empty before.
     */
    private List<MenuBarEntry> menus = List.of();

    @Override
    public List<MenuBarEntry> menus()
    {
        return menus;
    }

    /**
     * Only stops the engine controller, and only if init created it; no command is disposed here.
     */
    public void disposeAll()
    {
        if (engineController != null)
            engineController.stop();
    }

    /**
     * Disposes a fixed set of thirteen commands. The early return on a null engineSettingsCommand
     * covers the case where init never ran. Commands outside this list, such as the level and mode
     * commands, are not disposed here.
     */
    public void disposeCommands()
    {
        if (engineSettingsCommand == null) return;
        engineSettingsCommand.dispose();
        newGameCommand.dispose();
        showCoordinatesCommand.dispose();
        showNotationCommand.dispose();
        fileCommand.dispose();
        editCommand.dispose();
        helpCommand.dispose();
        viewCommand.dispose();
        toolsCommand.dispose();
        windowCommand.dispose();
        engineCommand.dispose();
        analysisCommand.dispose();
        exitCommand.dispose();
    }

    /**
     * Disposes only fileCommand and editCommand, returning early when init has not assigned them.
     */
    public void disposeFileViews()
    {
        if (fileCommand == null) return;
        fileCommand.dispose();
        editCommand.dispose();
    }

    /**
     * Has no null check, so init must have run first; otherwise the first call throws
     * NullPointerException. windowCommand is refreshed through refreshState, the others through
     * refresh.
     */
    public void refreshAll()
    {
        fileCommand.refresh();
        editCommand.refresh();
        helpCommand.refresh();
        viewCommand.refresh();
        toolsCommand.refresh();
        windowCommand.refreshState();
        engineCommand.refresh();
        analysisCommand.refresh();
        exitCommand.refresh();
    }

    /**
     * Does the same as disposeAll: stops the engine controller if init created it.
     */
    public void stopEngine()
    {
        if (engineController != null)
            engineController.stop();
    }

    /** The command whose dialog or follow-up is still open, or null. */
    private Command<?> pending;

    /**
     * Marks the command as the one whose dialog or follow-up is still open, and lets every command
     * tell its state again.
     */
    public void setPending(Command<?> command)
    {
        // A single slot: a second call overwrites the earlier pending command without completing
        // or refreshing it on its own.
        pending = command;
        updateAll();
    }

    /** The same as {@link #setPending(Command)}: the command is followed until it completes. */
    public void track(Command<?> command)
    {
        setPending(command);
    }

    /** The command that is still open, or null. */
    public Command<?> getPending()
    {
        // Null before any command is tracked, and again after completeCommand or closeMenus clears
        // the slot.
        return pending;
    }

    /**
     * The command finished: it is no longer pending, and its menu entries show its state again.
     */
    public void completeCommand(Command<?> command)
    {
        // Clears the slot only when the finished command is the pending one, compared by identity.
        // If A is pending and B completes, A stays pending and only B is refreshed.
        if (pending == command)
            pending = null;
        refreshFor(command);
    }

    /** The command did its work; the same as {@link #completeCommand(Command)}. */
    public void commandPerformed(Command<?> command)
    {
        completeCommand(command);
    }

    /**
     * The command's window closed after it was shown: the command is done, and its menu entries
     * show its state again. Answers whether the command can be chosen again.
     */
    public boolean perform(Command<?> command)
    {
        // isEnabled is read after refreshFor has run on the command.
        commandPerformed(command);
        return command.isEnabled();
    }

    /** Lets the command's menu entries show its state again. */
    public void refreshFor(Command<?> command)
    {
        // Refreshes only this one command, unlike refreshMenus, which updates all of them.
        command.updateEnabled();
    }

    /** Adds a command built after init, so the registry finds it too; the same as register. */
    public void init(Command<?> command)
    {
        // Unlike init(BoardGameApplication), this overload builds nothing and only registers the
        // given command.
        register(command);
    }

    /** Lets every command's menu entries show its state again. */
    public void refreshMenus()
    {
        updateAll();
    }

    /**
     * Closes the menus before the application shuts down: no command stays pending, and every
     * command tells its state again.
     */
    public void closeMenus()
    {
        // Unlike completeCommand, this drops the pending command whatever it is, and nothing
        // refreshes it on its own before the general update.
        pending = null;
        updateAll();
    }

    /**
     * Tells the clock command's observers its state again, after the time control changed. Does
     * nothing before init.
     */
    public void refreshClock()
    {
        if (clockCommand != null)
            clockCommand.updateEnabled();
    }

    /**
     * Builds the commands in order of need: any command passed to a later constructor must already
     * exist, as saveCommand, pasteCommand and importCommand do for clipboardCommand. Calling it
     * again replaces every field, the level map and the menus with new objects.
     */
    public void init(BoardGameApplication application)
    {
        // Read once; only previewCommand receives it.
        FileFormat fileFormat=application.fileFormat;

        showOptionsCommand = new ShowOptionsAction(application);
        boardMenu = new OpenDialogAction(application);
        // The three ConfirmAction fields differ only in the feedback type passed in, so each must
        // keep its own type when this is edited.
        blackColorCommand = new ConfirmAction(application, Protocol.Client.Feedback.FeedbackType.PROBLEM);
        ownerColorCommand = new ConfirmAction(application, Protocol.Client.Feedback.FeedbackType.SUGGESTION);
        whiteColorCommand = new ConfirmAction(application, Protocol.Client.Feedback.FeedbackType.GENERAL);
        fileCommand = new GameReviewAction(application);
        editCommand = new InsightsDialogAction(application);
        helpCommand = new ToggleCommand(application);
        viewCommand = new TrainingHubCommand(application);
        toolsCommand = new SwitchBoardAction(application);
        optionsCommand = new OpenDialogCommand(application);
        windowCommand = new ConfirmableCommand(application);
        // Until the inbox is offered (at sign-in) the Inbox command waits, saying it is not connected.
        windowCommand.markConfirmed();
        engineCommand = new LanguageCommand(application);
        analysisCommand = new GameTheoryCommand(application);
        exportCommand = new HistoricalArchiveCommand(application);
        openCommand = new OpenAppearanceCommand(application);
        languageCommand = new LanguageSelectCommand(application);
        // Each LevelCommand subscribes itself to the level setting in its constructor, so level
        // changes reach these commands from here on.
        beginnerLevel = new LevelCommand(application, Strength.BEGINNER);
        intermediateLevel = new LevelCommand(application, Strength.INTERMEDIATE);
        proLevel = new LevelCommand(application, Strength.PRO);
        masterLevel = new LevelCommand(application, Strength.MASTER);
        grandMasterLevel = new LevelCommand(application, Strength.GRAND_MASTER);
        timed1sLevel = new LevelCommand(application, TimeControl.TIMED_1S);
        timed5sLevel = new LevelCommand(application, TimeControl.TIMED_5S);
        timed15sLevel = new LevelCommand(application, TimeControl.TIMED_15S);
        timed30sLevel = new LevelCommand(application, TimeControl.TIMED_30S);
        timed1mLevel = new LevelCommand(application, TimeControl.TIMED_1M);
        timed3mLevel = new LevelCommand(application, TimeControl.TIMED_3M);
        timed5mLevel = new LevelCommand(application, TimeControl.TIMED_5M);
        timed15mLevel = new LevelCommand(application, TimeControl.TIMED_15M);
        timed30mLevel = new LevelCommand(application, TimeControl.TIMED_30M);
        fixed1Level = new LevelCommand(application, MoveLimit.FIXED_1);
        fixed3Level = new LevelCommand(application, MoveLimit.FIXED_3);
        fixed5Level = new LevelCommand(application, MoveLimit.FIXED_5);
        fixed7Level = new LevelCommand(application, MoveLimit.FIXED_7);
        fixed9Level = new LevelCommand(application, MoveLimit.FIXED_9);
        fixed11Level = new LevelCommand(application, MoveLimit.FIXED_11);
        fixed13Level = new LevelCommand(application, MoveLimit.FIXED_13);
        fixed15Level = new LevelCommand(application, MoveLimit.FIXED_15);
        fixed17Level = new LevelCommand(application, MoveLimit.FIXED_17);
        fixed19Level = new LevelCommand(application, MoveLimit.FIXED_19);
        fixed21Level = new LevelCommand(application, MoveLimit.FIXED_21);
        fixed23Level = new LevelCommand(application, MoveLimit.FIXED_23);
        fixed25Level = new LevelCommand(application, MoveLimit.FIXED_25);
        fixed27Level = new LevelCommand(application, MoveLimit.FIXED_27);
        fixed29Level = new LevelCommand(application, MoveLimit.FIXED_29);
        fixed31Level = new LevelCommand(application, MoveLimit.FIXED_31);
        fixed33Level = new LevelCommand(application, MoveLimit.FIXED_33);
        fixed35Level = new LevelCommand(application, MoveLimit.FIXED_35);
        fixed37Level = new LevelCommand(application, MoveLimit.FIXED_37);
        fixed39Level = new LevelCommand(application, MoveLimit.FIXED_39);
        fixed41Level = new LevelCommand(application, MoveLimit.FIXED_41);
        classicalLevel = new LevelCommand(application, GameTempo.CLASSICAL);
        rapidLevel = new LevelCommand(application, GameTempo.RAPID);
        blitzLevel = new LevelCommand(application, GameTempo.BLITZ);
        // Each ModeCommand subscribes itself to the mode setting in its constructor.
        playModeCommand = new ModeCommand(application, PlayMode.PLAY);
        analysisModeCommand = new ModeCommand(application, PlayMode.ANALYSIS);
        clockCommand = new PositionSetupCommand(application);
        puzzleModeCommand = new ModeCommand(application, PlayMode.PUZZLE);
        organizeModeCommand = new ModeCommand(application, PlayMode.ORGANIZE);
        onlineModeCommand = new ModeCommand(application, PlayMode.ONLINE);
        dialogCommandA = new CopyGamesAction(application);
        dialogCommandB = new CopyMovesAction(application);
        dialogCommandC = new CopyPositionAction(application);
        dialogCommandV = new ShutdownAction(application);
        // The boolean flags, false here, true and false for the two SaveAction commands and true
        // and false for the two SearchAction commands, are the only differences between those
        // paired constructions.
        newGameCommand = new AnalysisAction(application, false);
        importCommand = new NewFileAction(application);
        saveCommand = new NewGameAction(application);
        exitCommand = new PlayLegendAction(application);
        pasteCommand = new OpenFileAction(application);
        // Only the array is created here; its slots stay null until the loop after the
        // constructors fills them.
        recentFilesCommands = new RecentFileAction[10];
        toolbarCommand = new PasteGameAction(application);
        previewCommand = new PasteMovesAction(application, fileFormat);
        printCommand = new PasteVariantAction(application);
        engineSettingsCommand = new DatabaseDownloadCommand(application);
        flipBoardCommand = new SaveAction(application, false);
        rotateBoardCommand = new SaveAction(application, true);
        takebackCommand = new WebPageExportCommand(application);
        resignCommand = new SaveAsPdfCommand(application);
        zoomCommand = new ToolkitZActionCommand(application);
        engineController = new DelayedCommand(application);
        boardViewCommand = new ToolkitYActionCommand(application);
        undoCommand = new PreviousAction(application);
        redoCommand = new NextAction(application);
        colorCommand = new ToolkitCActionCommand(application);
        themeCommand = new ToolkitActionCommand(application);
        fontCommand = new ApplicationActionCommand(application);
        soundCommand = new ApplicationRActionCommand(application);
        aboutCommand = new OpenPanelAction(application);
        helpViewCommand = new OpenTabCommand(application, SideTab.MOVES);
        showCoordinatesCommand = new SearchAction(application, true);
        showNotationCommand = new SearchAction(application, false);
        offSettingCommand = new SquareNotationOption(application, CoordinatesPlacement.OFF);
        atSideSettingCommand = new SquareNotationOption(application, CoordinatesPlacement.AT_SIDE);
        onSquareSettingCommand = new SquareNotationOption(application, CoordinatesPlacement.ON_SQUARE);
        annotationCommand = new ModeTracker(application);
        commentCommand = new PlayerFirstCommand(application);
        variationCommand = new CheckCommand(application);
        searchCommand = new OpenAutoSaveCommand(application);
        gameListCommand = new DatabaseToggleAction(application);
        // Needs saveCommand, pasteCommand and importCommand to be assigned already. The
        // ModeCommand for PlayMode.UNKNOWN built here is stored in no field, yet it still
        // subscribes to the mode setting.
        clipboardCommand = new ModeSelectCommand(application, new ModeCommand(application, PlayMode.UNKNOWN), saveCommand, pasteCommand, importCommand);
        statisticsCommand = new EndgameDownloadAction(application);
        windowLayoutCommand = new DesktopCommand(application);

        // Numbers start at one: index 0 gets 1 and index 9 gets 10.
        for (int index=0; index<recentFilesCommands.length; index++)
            recentFilesCommands[index] = new RecentFileAction(application, index + 1);

        // A fresh map on each init, thirty-eight entries. Its keys are the same values passed to
        // the LevelCommand constructors, so looking up the setting's value returns the command
        // that shows it; for example Strength.MASTER maps to masterLevel.
        levelCommandsByKey = new HashMap<>();
        levelCommandsByKey.put(Strength.BEGINNER, beginnerLevel);
        levelCommandsByKey.put(Strength.INTERMEDIATE, intermediateLevel);
        levelCommandsByKey.put(Strength.PRO, proLevel);
        levelCommandsByKey.put(Strength.MASTER, masterLevel);
        levelCommandsByKey.put(Strength.GRAND_MASTER, grandMasterLevel);
        levelCommandsByKey.put(TimeControl.TIMED_1S, timed1sLevel);
        levelCommandsByKey.put(TimeControl.TIMED_5S, timed5sLevel);
        levelCommandsByKey.put(TimeControl.TIMED_15S, timed15sLevel);
        levelCommandsByKey.put(TimeControl.TIMED_30S, timed30sLevel);
        levelCommandsByKey.put(TimeControl.TIMED_1M, timed1mLevel);
        levelCommandsByKey.put(TimeControl.TIMED_3M, timed3mLevel);
        levelCommandsByKey.put(TimeControl.TIMED_5M, timed5mLevel);
        levelCommandsByKey.put(TimeControl.TIMED_15M, timed15mLevel);
        levelCommandsByKey.put(TimeControl.TIMED_30M, timed30mLevel);
        levelCommandsByKey.put(MoveLimit.FIXED_1, fixed1Level);
        levelCommandsByKey.put(MoveLimit.FIXED_3, fixed3Level);
        levelCommandsByKey.put(MoveLimit.FIXED_5, fixed5Level);
        levelCommandsByKey.put(MoveLimit.FIXED_7, fixed7Level);
        levelCommandsByKey.put(MoveLimit.FIXED_9, fixed9Level);
        levelCommandsByKey.put(MoveLimit.FIXED_11, fixed11Level);
        levelCommandsByKey.put(MoveLimit.FIXED_13, fixed13Level);
        levelCommandsByKey.put(MoveLimit.FIXED_15, fixed15Level);
        levelCommandsByKey.put(MoveLimit.FIXED_17, fixed17Level);
        levelCommandsByKey.put(MoveLimit.FIXED_19, fixed19Level);
        levelCommandsByKey.put(MoveLimit.FIXED_21, fixed21Level);
        levelCommandsByKey.put(MoveLimit.FIXED_23, fixed23Level);
        levelCommandsByKey.put(MoveLimit.FIXED_25, fixed25Level);
        levelCommandsByKey.put(MoveLimit.FIXED_27, fixed27Level);
        levelCommandsByKey.put(MoveLimit.FIXED_29, fixed29Level);
        levelCommandsByKey.put(MoveLimit.FIXED_31, fixed31Level);
        levelCommandsByKey.put(MoveLimit.FIXED_33, fixed33Level);
        levelCommandsByKey.put(MoveLimit.FIXED_35, fixed35Level);
        levelCommandsByKey.put(MoveLimit.FIXED_37, fixed37Level);
        levelCommandsByKey.put(MoveLimit.FIXED_39, fixed39Level);
        levelCommandsByKey.put(MoveLimit.FIXED_41, fixed41Level);
        levelCommandsByKey.put(GameTempo.CLASSICAL, classicalLevel);
        levelCommandsByKey.put(GameTempo.RAPID, rapidLevel);
        levelCommandsByKey.put(GameTempo.BLITZ, blitzLevel);

        // Built last: every entry takes a command assigned above.
        menus = MainMenu.layout(this, new MainMenuItems(application.localization, application.settings), application.localization);
    }
}

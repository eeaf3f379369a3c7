package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlName;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.repertoire.MainWindowFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The main window's own commands, each bound to a Control of its own.
 *
 * <p>Each command's enabled state reaches its Control through a {@link DeferredEnableState}.</p>
 */
public final class CommandCatalogue {

    /** The common prefix of each command's control name. */
    private static final String commandPrefix = "boardGames.";

    /**
     * Shared by ABOUT and the catalogue entry, so the public control name and the bound Control
     * always match.
     */
    private static final String aboutName = "about";

    /**
     * Shared by PREFERENCES and the catalogue entry, so the public control name and the bound
     * Control always match.
     */
    private static final String preferencesName = "preferences";

    /** The control name of the About command. */
    public static final ControlName ABOUT = new ControlName(commandPrefix + aboutName);

    /** The control name of the Preferences command. */
    public static final ControlName PREFERENCES = new ControlName(commandPrefix + preferencesName);

    /** Used until a namer is supplied. */
    private static final CommandNamer defaultNamer = new NullStringMapper();

    /** The main window's own Controls, in a stable order. */
    private final List<Control> controls;

    /** Each command's Control, keyed by command identity. */
    private final Map<Command<?>, Control> controlsByCommand;

    /** One per command, in the same order as the controls. */
    private final List<DeferredEnableState> observers;

    /**
     * Receives each activation's duration and any RuntimeException it throws.
     */
    private final MainWindowFeed feed;

    /**
     * Asked before each activation whether input is blocked.
     */
    private final BoardGameApplication application;

    /** Maps control names to display labels. */
    private CommandNamer namer = defaultNamer;

    /**
     * The three lists are index-aligned: entries, observers and initiallyEnabled at index i all
     * belong to the same command.
     */
    private CommandCatalogue(List<CatalogueEntry> entries,
                             List<DeferredEnableState> observers,
                             List<Boolean> initiallyEnabled,
                             MainWindowFeed feed,
                             BoardGameApplication application) {
        this.observers = observers;
        this.feed = feed;
        this.application = application;
        int size = entries.size();
        List<Control> controls = new ArrayList<>(size);
        // Keyed by identity, like checkUnique, so two distinct commands that are equal still get
        // their own Controls.
        Map<Command<?>, Control> controlsByCommand = new IdentityHashMap<>();
        for (int index = 0; index < size; index++) {
            CatalogueEntry entry = entries.get(index);
            String name = entry.name();
            ControlName controlName = new ControlName(name);
            Command<?> command = entry.command();
            SafeCommandRunner handler = new SafeCommandRunner(this, command, name);
            // Uses the snapshot taken in collectEnabledFlags rather than asking the command again.
            boolean enabled = initiallyEnabled.get(index);
            ControlBuilder builder = Control.builder(controlName, handler);
            // A disabled command that gives its own reason shows that reason; otherwise only the flag is set.
            String tooltip = enabled ? "" : tooltipOf(command);
            // An enabled command always gets an empty tooltip, so it always takes this branch.
            if (tooltip.isEmpty()) {
                builder.enabled(enabled);
            } else {
                builder.disabledReason(tooltip);
            }
            Control control = builder.build();
            controls.add(control);
            controlsByCommand.put(command, control);
            // The observer starts from the same flag the Control was built with, so the two begin
            // in step.
            observers.get(index).attach(control, enabled);
        }
        // Both are unmodifiable, so getControls and lookups can hand out the fields directly.
        this.controls = List.copyOf(controls);
        this.controlsByCommand = Collections.unmodifiableMap(controlsByCommand);
    }

    /**
     * Builds the catalogue and binds each Control to its command.
     *
     * @param application the application whose command manager owns the commands
     * @param feed receives each command's timing and failures
     * @throws NullPointerException if either parameter is {@code null}
     * @throws IllegalStateException if a name or command is listed twice
     */
    public static CommandCatalogue create(BoardGameApplication application, MainWindowFeed feed) {
        application = Objects.requireNonNull(application, "application");
        feed = Objects.requireNonNull(feed, "feed");
        // The command manager must be a MenuCommands; another type fails here with
        // ClassCastException, and a null one with NullPointerException.
        List<CatalogueEntry> entries = buildEntries(Objects.requireNonNull(application.commandManager,
                                                                           "application.commandManager"));
        // Observers are registered before the flags are read, so a change made after a flag is
        // read still reaches that command's observer.
        List<DeferredEnableState> observers = createObservers(entries);
        List<Boolean> initiallyEnabled = collectEnabledFlags(entries);
        return new CommandCatalogue(entries, observers, initiallyEnabled, feed, application);
    }

    /** The main window's board view, once it is registered; the board's commands act on it. */
    private volatile BoardGames.UserInterface.Components.board.BoardPanelDriver boardView;

    /** Registers the main window's board view with the catalogue. */
    public void register(BoardGames.UserInterface.Components.board.BoardPanelDriver view) {
        this.boardView = Objects.requireNonNull(view, "view");
    }

    /** The registered board view, or {@code null} before one is registered. */
    public BoardGames.UserInterface.Components.board.BoardPanelDriver boardView() {
        return boardView;
    }

    /** Releases every command's deferred enable state. */
    public void start() {
        // Runs in catalogue order, the same order as getControls.
        for (DeferredEnableState observer : observers) {
            observer.release();
        }
    }

    /** Cancels every command's pending enable request. */
    public void stop() {
        for (DeferredEnableState observer : observers) {
            observer.cancelRequest();
        }
    }

    /** Cancels every command's deferred enable state. */
    public void pause() {
        for (DeferredEnableState observer : observers) {
            observer.cancel();
        }
    }

    /**
     * Takes effect for later labels and failure captions; Controls already built keep their names.
     */
    public void setNamer(CommandNamer named) {
        this.namer = Objects.requireNonNull(named, "named");
    }

    /**
     * Returns the label of the command's Control, or {@code null} when the catalogue has no entry
     * for it.
     */
    public String labelFor(Command<?> command) {
        Control control = controlsByCommand.get(Objects.requireNonNull(command, "command"));
        // The namer receives the full prefixed name, for example "boardGames.about".
        return control != null ? namer.localize(control.name().value()) : null;
    }

    /**
     * Returns the main window's own {@link Control} for a command.
     *
     * @param command the command whose Control is wanted
     * @return the command's Control
     * @throws NullPointerException if {@code command} is {@code null}
     * @throws IllegalArgumentException if the catalogue has no entry for it
     */
    public Control controlFor(Command<?> command) {
        Control control = controlsByCommand.get(Objects.requireNonNull(command, "command"));
        if (control == null) {
            throw new IllegalArgumentException(
                    "The main window's command catalogue has no entry for "
                            + command);
        }
        return control;
    }

    /**
     * The command whose Control has the given name, with or without the catalogue's prefix
     * ("copyGame" or "boardGames.copyGame"), or {@code null} when the catalogue has none.
     */
    public Command<?> commandNamed(String name) {
        Objects.requireNonNull(name, "name");
        for (Map.Entry<Command<?>, Control> entry : controlsByCommand.entrySet()) {
            String controlName = entry.getValue().name().value();
            if (controlName.equals(name) || controlName.equals(commandPrefix + name))
                return entry.getKey();
        }
        return null;
    }

    /** The main window's own Controls, in the catalogue's stable order. */
    public List<Control> getControls() {
        return controls;
    }

    /**
     * Runs a command and reports its duration to the feed, also when it throws.
     *
     * @param command the command to run
     * @throws NullPointerException if {@code command} is {@code null}
     * @throws IllegalArgumentException if the catalogue has no entry for it
     */
    public void execute(Command<?> command) {
        // Looking up the Control first means an unknown command throws before it runs, and no
        // duration is reported.
        String name = controlFor(command).name().value();
        long startNanos = feed.nanoTime();
        try {
            command.execute();
        } finally {
            long endNanos = feed.nanoTime();
            // Clears any interrupt left set by the command.
            Thread.interrupted();
            // Runs even when the command threw, and that exception propagates after the report.
            // For example, a start of 1000 and an end of 4500 report 3500.
            feed.reportSlowAction(name, command, endNanos - startNanos);
        }
    }

    /** Lists every main-window command under its catalogue name, in a fixed order. */
    private static List<CatalogueEntry> buildEntries(MenuCommands menu) {
        // The order here is the order of getControls. addEntry adds the prefix, so "about" becomes
        // "boardGames.about", which equals ABOUT.
        ArrayList<CatalogueEntry> entries = new ArrayList<>();
        addEntry(entries, aboutName, menu.showOptionsCommand);
        addEntry(entries, "customizationHelp", menu.boardMenu);
        addEntry(entries, "featureRequestCommand", menu.ownerColorCommand);
        addEntry(entries, "bugReportCommand", menu.blackColorCommand);
        addEntry(entries, "generalMessageCommand", menu.whiteColorCommand);

        addEntry(entries, "analyseGames", menu.fileCommand);
        addEntry(entries, "myInsights", menu.editCommand);
        addEntry(entries, "trainRepertoire", menu.helpCommand);
        addEntry(entries, "guessTheMove", menu.viewCommand);
        addEntry(entries, "endgameDrills", menu.toolsCommand);
        addEntry(entries, "trainingHub", menu.optionsCommand);
        addEntry(entries, "inboxCommand", menu.windowCommand);

        addEntry(entries, "viewPlayers", menu.engineCommand);
        addEntry(entries, "gameTheory", menu.analysisCommand);
        addEntry(entries, "historicalArchive", menu.exportCommand);
        addEntry(entries, "changeAppearance", menu.openCommand);
        addEntry(entries, "changeLanguage", menu.languageCommand);

        // The level commands sit at this point in the order, between "changeLanguage" and
        // "analyseMode".
        addLevelEntries(entries, menu);

        addEntry(entries, "analyseMode", menu.analysisModeCommand);
        addEntry(entries, "playMode", menu.playModeCommand);
        addEntry(entries, "editPosition", menu.clockCommand);
        addEntry(entries, "puzzleMode", menu.puzzleModeCommand);
        addEntry(entries, "organizeMode", menu.organizeModeCommand);
        addEntry(entries, "onlineMode", menu.onlineModeCommand);

        addEntry(entries, "copyGame", menu.dialogCommandA);
        addEntry(entries, "copyMoves", menu.dialogCommandB);
        addEntry(entries, "copyPosition", menu.dialogCommandC);
        addEntry(entries, "exit", menu.dialogCommandV);

        addEntry(entries, "gameOrganizer", menu.newGameCommand);
        addEntry(entries, "newFile", menu.importCommand);
        addEntry(entries, "newGame", menu.saveCommand);
        addEntry(entries, "playLegend", menu.exitCommand);
        addEntry(entries, "openFile", menu.pasteCommand);
        // The Open Recent slots follow "openFile" and come before "paste".
        addOpenRecentEntries(entries, menu);

        addEntry(entries, "paste", menu.toolbarCommand);
        addEntry(entries, "pasteVariant", menu.printCommand);
        addEntry(entries, "pasteMoves", menu.previewCommand);

        addEntry(entries, preferencesName, menu.engineSettingsCommand);
        addEntry(entries, "selectFirstMove", menu.undoCommand);
        addEntry(entries, "selectLastMove", menu.redoCommand);
        addEntry(entries, "selectNextMove", menu.zoomCommand);
        addEntry(entries, "autoPlay", menu.engineController);
        addEntry(entries, "selectPreviousMove", menu.boardViewCommand);
        addEntry(entries, "selectNextGame", menu.themeCommand);
        addEntry(entries, "selectPreviousGame", menu.colorCommand);
        addEntry(entries, "selectNextTabCommand", menu.fontCommand);
        addEntry(entries, "selectPreviousTabCommand", menu.soundCommand);
        addEntry(entries, "activateBoardCommand", menu.aboutCommand);
        addEntry(entries, "activateMovesTabCommand", menu.helpViewCommand);
        addEntry(entries, "searchArchiveCommand", menu.showCoordinatesCommand);
        addEntry(entries, "searchFileCommand", menu.showNotationCommand);

        addEntry(entries, "saveCommand", menu.flipBoardCommand);
        addEntry(entries, "saveAsCommand", menu.rotateBoardCommand);
        addEntry(entries, "saveAsWebPageCommand", menu.takebackCommand);
        addEntry(entries, "saveAsPdfCommand", menu.resignCommand);
        addEntry(entries, "squareNotationOffCommand", menu.offSettingCommand);
        addEntry(entries, "squareNotationAtSideCommand", menu.atSideSettingCommand);
        addEntry(entries, "squareNotationOnSquareCommand", menu.onSquareSettingCommand);
        addEntry(entries, "startStopComputer", menu.annotationCommand);
        addEntry(entries, "toggleOnTopCommand", menu.commentCommand);

        addEntry(entries, "undoCommand", menu.variationCommand);

        addEntry(entries, "autoSaveLibraryCommand", menu.searchCommand);
        addEntry(entries, "editGameCommand", menu.gameListCommand);
        addEntry(entries, "welcomeCommand", menu.clipboardCommand);

        addEntry(entries, "downloadEndgameDatabaseCommand", menu.statisticsCommand);
        addEntry(entries, "keyboardShortcutsCommand", menu.windowLayoutCommand);

        // Runs before the copy, so a duplicate name or command stops create with
        // IllegalStateException.
        checkUnique(entries);
        return List.copyOf(entries);
    }

    /** Adds the playing-level commands. */
    private static void addLevelEntries(List<CatalogueEntry> entries, MenuCommands menu) {
        addEntry(entries, "beginnerLevel", menu.beginnerLevel);
        addEntry(entries, "intermediateLevel", menu.intermediateLevel);
        addEntry(entries, "proLevel", menu.proLevel);
        addEntry(entries, "masterLevel", menu.masterLevel);
        addEntry(entries, "grandMasterLevel", menu.grandMasterLevel);

        addEntry(entries, "timedLevel_1S", menu.timed1sLevel);
        addEntry(entries, "timedLevel_5S", menu.timed5sLevel);
        addEntry(entries, "timedLevel_15S", menu.timed15sLevel);
        addEntry(entries, "timedLevel_30S", menu.timed30sLevel);
        addEntry(entries, "timedLevel_1M", menu.timed1mLevel);
        addEntry(entries, "timedLevel_3M", menu.timed3mLevel);
        addEntry(entries, "timedLevel_5M", menu.timed5mLevel);
        addEntry(entries, "timedLevel_15M", menu.timed15mLevel);
        addEntry(entries, "timedLevel_30M", menu.timed30mLevel);

        addEntry(entries, "fixedLevel_1", menu.fixed1Level);
        addEntry(entries, "fixedLevel_3", menu.fixed3Level);
        addEntry(entries, "fixedLevel_5", menu.fixed5Level);
        addEntry(entries, "fixedLevel_7", menu.fixed7Level);
        addEntry(entries, "fixedLevel_9", menu.fixed9Level);
        addEntry(entries, "fixedLevel_11", menu.fixed11Level);
        addEntry(entries, "fixedLevel_13", menu.fixed13Level);
        addEntry(entries, "fixedLevel_15", menu.fixed15Level);
        addEntry(entries, "fixedLevel_17", menu.fixed17Level);
        addEntry(entries, "fixedLevel_19", menu.fixed19Level);
        addEntry(entries, "fixedLevel_21", menu.fixed21Level);
        addEntry(entries, "fixedLevel_23", menu.fixed23Level);
        addEntry(entries, "fixedLevel_25", menu.fixed25Level);
        addEntry(entries, "fixedLevel_27", menu.fixed27Level);
        addEntry(entries, "fixedLevel_29", menu.fixed29Level);
        addEntry(entries, "fixedLevel_31", menu.fixed31Level);
        addEntry(entries, "fixedLevel_33", menu.fixed33Level);
        addEntry(entries, "fixedLevel_35", menu.fixed35Level);
        addEntry(entries, "fixedLevel_37", menu.fixed37Level);
        addEntry(entries, "fixedLevel_39", menu.fixed39Level);
        addEntry(entries, "fixedLevel_41", menu.fixed41Level);
        addEntry(entries, "tournamentClassical", menu.classicalLevel);
        addEntry(entries, "tournamentRapid", menu.rapidLevel);
        addEntry(entries, "tournamentBlitz", menu.blitzLevel);
    }

    /** Adds one entry per Open Recent slot, numbered from 1. */
    private static void addOpenRecentEntries(List<CatalogueEntry> entries, MenuCommands menu) {
        // A null array fails with the message "openRecentFile"; an empty array adds no entries.
        RecentFileAction[] recent = Objects.requireNonNull(menu.recentFilesCommands, "openRecentFile");
        for (int index = 0; index < recent.length; index++) {
            // Slots are numbered from 1, so index 0 becomes "boardGames.openRecentFile.1".
            addEntry(entries, "openRecentFile." + (index + 1), recent[index]);
        }
    }

    /**
     * A null command fails with its full control name as the message.
     */
    private static void addEntry(List<CatalogueEntry> entries, String name, Command<?> command) {
        String controlName = commandPrefix + name;
        Command<?> checkedCommand = Objects.requireNonNull(command, controlName);
        entries.add(new CatalogueEntry(controlName, checkedCommand));
    }

    /** Rejects a name or a command that is listed twice. */
    private static void checkUnique(List<CatalogueEntry> entries) {
        // Names are compared with equals and commands by identity.
        HashSet<String> names = new HashSet<>();
        Set<Command<?>> commands = Collections.newSetFromMap(new IdentityHashMap<>());
        for (CatalogueEntry entry : entries) {
            String name = entry.name();
            if (!names.add(name)) {
                throw new IllegalStateException("The main window's command catalogue lists " + name + " twice");
            }
            if (!commands.add(entry.command())) {
                throw new IllegalStateException("The main window's command catalogue lists the Command of "
                                                        + name + " twice");
            }
        }
    }

    /** Creates each command's deferred enable state and registers it with the command. */
    private static List<DeferredEnableState> createObservers(List<CatalogueEntry> entries) {
        int size = entries.size();
        List<DeferredEnableState> observers = new ArrayList<>(size);
        for (CatalogueEntry entry : entries) {
            Command<?> command = entry.command();
            DeferredEnableState observer = new DeferredEnableState(command);
            // Each command gets its observer during create, before any Control exists.
            command.addObserver(observer);
            observers.add(observer);
        }
        return List.copyOf(observers);
    }

    /** The command's own tooltip, or {@code ""} when it offers none or a blank one. */
    static String tooltipOf(Command<?> command) {
        if (command instanceof TooltipProvider tipProvider) {
            String tip = tipProvider.getTooltip();
            // A null or whitespace-only tip counts as none, so the Control gets only the enabled
            // flag.
            return tip == null || tip.isBlank() ? "" : tip;
        }
        return "";
    }

    /** Collects each command's enabled state once, for its Control's initial state. */
    private static List<Boolean> collectEnabledFlags(List<CatalogueEntry> entries) {
        int size = entries.size();
        List<Boolean> enabled = new ArrayList<>(size);
        for (CatalogueEntry entry : entries) {
            // isEnabled is called exactly once per command during creation.
            enabled.add(entry.command().isEnabled());
        }
        return List.copyOf(enabled);
    }

    /** Runs its command through the catalogue when the Control is activated. */
    private record SafeCommandRunner(CommandCatalogue owner, Command<?> command, String commandName)
            implements Runnable {

        @Override
        public void run() {
            owner.runSafely(command, commandName);
        }
    }

    /**
     * Runs one activation, unless the application currently blocks input.
     *
     * @param command the command to run
     * @param commandName the catalogue name a failure is reported under
     */
    private void runSafely(Command<?> command, String commandName) {
        // While input is blocked, the activation is dropped: nothing runs, is timed or is
        // reported.
        if (application.isBusy()) {
            return;
        }
        // Only a RuntimeException is reported; an Error propagates to whoever ran the Control's
        // handler.
        try {
            execute(command);
        } catch (RuntimeException failure) {
            // commandName is the prefixed control name; it is localized only in reportFailure.
            reportFailure(commandName, failure);
        }
    }

    /**
     * Hands a command's failure to the feed under its label; a failure of the namer is attached
     * as suppressed and the label left {@code null}.
     */
    private void reportFailure(String commandName, RuntimeException failure) {
        String caption;
        try {
            // A namer failure must not hide the command's own failure, so it is attached as
            // suppressed instead.
            caption = namer.localize(commandName);
        } catch (RuntimeException naming) {
            failure.addSuppressed(naming);
            caption = null;
        }
        // caption is null when the namer failed.
        feed.reportRuntime(caption, failure);
    }
}

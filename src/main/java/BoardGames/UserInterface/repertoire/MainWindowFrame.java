package BoardGames.UserInterface.repertoire;

import ApplicationFramework.ThemeRegistry;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedSizeFrame;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedSizeFrameBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.RegionBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.RegionControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Separator;
import ApplicationFramework.UserInterface.Toolkit.Controls.SeparatorBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShellLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShellLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slot;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatefulView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Toolbar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FrameStyle;
import ApplicationFramework.UserInterface.Toolkit.Desktop.IconImage;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.ChromeSettings;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.ToolbarStrip;
import BoardGames.UserInterface.Dialogs.playerexplorer.StateListener;
import BoardGames.UserInterface.Themes.Atmosphere;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.WindowTitleFormatter;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.Protocol.EngineMessage;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Session.Model.GameSession;
import BoardGamesCore.Session.Model.SessionListeners;
import BoardGamesCore.Session.SessionChangeListener;
import BoardGamesCore.Session.SessionListener;
import BoardGamesCore.Session.SessionStateListener;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Properties.Text.LocalizedText;
import CommonLibrary.Themes.Palettes.BoardGameTheme;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Keeps the main window's frame in step with the application state: it builds
 * a {@link secondaryActionsRow} view (title, chrome settings, theme and menu
 * labels) and replays onto the attached frame only the parts that differ from
 * the last reflected view.
 */
public final class MainWindowFrame implements
        StatefulView, BoardPanel,
        StateListener,
        EngineListener,
        SessionListener,
        SessionStateListener,
        SessionChangeListener,
        PropertyListener {

    // -------------------------------------------------------------- fields

    static final String windowFrameName = "window frame";

    /**
     * The keys are dotted paths under "shell", so each nested control's key starts with the key of
     * the area that holds it.
     */
    static final SemanticKey SHELL_KEY = SemanticKey.of("shell");
    static final SemanticKey MAIN_BOARD_KEY = SemanticKey.of("shell.mainBoard");
    static final SemanticKey ROOT_KEY = SemanticKey.of("shell.root");
    static final SemanticKey DROP_ZONE_KEY = SemanticKey.of("shell.dropZone");
    static final SemanticKey MENU_KEY = SemanticKey.of("shell.menu");
    static final SemanticKey TOOLBAR_KEY = SemanticKey.of("shell.toolbar");
    /** The toolbar row holding the toolbar slot and the selectors. */
    static final SemanticKey CHROME_KEY = SemanticKey.of("shell.chrome");
    /** The row of the mode and level selectors. */
    static final SemanticKey SELECTORS_KEY = SemanticKey.of("shell.selectors");
    /** The separator after the selectors. */
    static final SemanticKey TRAILING_SEPARATOR_KEY = SemanticKey.of("shell.selectors.trailingSeparator");
    static final SemanticKey MODE_KEY = SemanticKey.of("shell.selectors.mode");
    static final SemanticKey LEVEL_KEY = SemanticKey.of("shell.selectors.level");
    static final SemanticKey CONTENT_KEY = SemanticKey.of("shell.content");
    /** The fixed-size frame around the board slot. */
    static final SemanticKey BOARD_ASPECT_KEY = SemanticKey.of("shell.board.aspect");
    static final SemanticKey BOARD_KEY = SemanticKey.of("shell.board");
    static final SemanticKey SIDE_KEY = SemanticKey.of("shell.side");
    static final SemanticKey STATUS_KEY = SemanticKey.of("shell.status");
    static final SemanticKey NOTIFICATIONS_KEY = SemanticKey.of("shell.notifications");
    static final String notificationsBarName = "shell.notifications.bar";
    static final String iconFileName = "icon.png"; // in the application's directory

    private final BoardGameApplication application;
    private final FailureReporter feed;

    /**
     * Set by onBusyStarted, cleared by onMessageDone and onIdle, and passed to
     * ChromeSettings.forMode on every buildView.
     */
    private boolean busy;
    /**
     * Guards startListening and onRefresh, so the listeners are added at most once and removed
     * only when they were added.
     */
    private boolean attached;
    /**
     * Bound once by attachFrame; a second attach throws instead of replacing it.
     */
    private GameSelector frame;
    /** The view most recently placed into the frame. {@code null} before the first one. */
    private secondaryActionsRow lastView;
    /** The atmosphere flag of the most recently placed view. */
    private boolean sideVisible;
    // per-slice application counters
    private long titleRevision;
    /**
     * Each counter advances once per change actually applied to the frame, never for a view that
     * compared equal.
     */
    private long iconRevision;
    private long themeRevision;
    private long visibilityRevision;

    // ---------------------------------------------------------- construction

    public MainWindowFrame(BoardGameApplication application, FailureReporter feed) {
        // Both dependencies are checked here so a missing one fails at construction rather than at
        // the first refresh.
        this.application = Objects.requireNonNull(application, "application");
        this.feed = Objects.requireNonNull(feed, "feed");
    }

    // ------------------------------------------------------------- BoardPanel

    @Override
    public String title() {
        return windowFrameName;
    }

    /** {@inheritDoc} */
    @Override
    public LocalizedText localizedNames(BoardGameLocalization localization) {
        return localization.MAIN_WINDOW_PART_WINDOW_FRAME;
    }

    /**
     * Does nothing when already attached. The casts pick the add overload for each listener
     * interface this object implements.
     */
    public void startListening() {
        if (attached) return;
        attached = true;
        application.settings.MODE.addListener(this);
        SessionListeners s = application.session.listeners();
        s.add((SessionListener) this);
        s.add((SessionChangeListener) this);
        s.add((SessionStateListener) this);
        s.add((EngineListener) this);
        application.getWindowGroup().addListener(this);
    }

    /** The frame's opening view, built from the application's state, as {@link #buildView()}. */
    @Override
    public Object view() {
        return buildView();
    }

    /** Replays a view onto the attached frame, as {@link #applyState(Object)}. */
    @Override
    public void setView(Object view) {
        applyState(view);
    }

    /**
     * Undoes exactly the registrations of startListening; does nothing when not attached.
     */
    @Override
    public void onRefresh() {
        if (!attached) return;
        attached = false;
        application.settings.MODE.removeListener(this);
        SessionListeners s = application.session.listeners();
        s.remove((SessionListener) this);
        s.remove((SessionChangeListener) this);
        s.remove((SessionStateListener) this);
        s.remove((EngineListener) this);
        application.getWindowGroup().removeListener(this);
    }

    // ------------------------------------------------------------ the view

    /**
     * Assembles the view from the current application state without touching
     * the frame.
     */
    public secondaryActionsRow buildView() {
        BoardGameLocalization loc = application.localization;
        String gameName = buildGameTitle(loc);
        String title = WindowTitleFormatter.formatTitle(gameName, buildDocumentName(loc), application.session.isModified());
        ChromeSettings settings = ChromeSettings.forMode(application.settings.MODE.get(), busy);
        boolean stateActive = application.getWindowGroup().isBusy();
        // Dropping stays allowed while the state tracker is active, even when the mode's chrome
        // settings forbid it.
        boolean dropAllowed = settings.dropAllowed() || stateActive;
        boolean toolbarVisible = settings.toolbarVisible();
        boolean menuVisible = settings.menuVisible();
        snapshot theme = buildAppearance();
        boolean atmosphere = Atmosphere.isEnabled();
        StartupFactory labels = buildMenuLabels(loc);
        return new secondaryActionsRow(gameName, title, dropAllowed, theme, atmosphere, toolbarVisible, menuVisible, labels);
    }

    @Override
    public void refresh() {
        // Recompute view data; if it matches the last view reflected into the UI, do nothing
        secondaryActionsRow view = buildView();
        // Before the first placement lastView is null, so the view never compares equal. Without
        // an attached frame, applyView then throws.
        if (view.equals(lastView)) return;
        applyView(view);
    }

    /** The localized name of the game. */
    private String buildGameTitle(BoardGameLocalization loc) {
        return GameNames.resolveGameName(loc, application.getGameType());
    }

    /**
     * The title of the document: the localized autosave or puzzle library
     * label, the record's name, or its path once it has one.
     */
    private String buildDocumentName(BoardGameLocalization loc) {
        GameSession session = application.session;
        String untitled = loc.UNTITLED.text();
        GameRecord record = session.currentRecord();
        String named = record.nameOr(untitled);
        // The library checks come first, so a library session shows its library label even when
        // the record has a name or a path.
        if (session.isAutosaveLibrary()) return loc.AUTOSAVE_LIBRARY.text();
        if (session.isPuzzleLibrary()) return loc.PUZZLE_LIBRARY.text();
        if (!record.hasPath()) return named;
        return record.path().toString();
    }

    /** The window's visual theme, read from the application's appearance settings. */
    private snapshot buildAppearance() {
        BoardGameAppearance looks = application.appearance;
        // Without appearance settings the view uses the default theme, so the view can still be
        // built.
        if (looks == null) return snapshot.defaults();
        BoardGameTheme theme = ThemeRegistry.lookup(looks.THEME.id());
        return new snapshot(theme.isDark(), theme.primaryColor(),
                theme.secondaryColor(), looks.COLOR_BLIND_PALETTE.get());
    }
    
    // --------------------------------------------------------------------- build menu names

    /**
     * The names of the main window's slots: each localized name, or the
     * default localization's one where it is missing or blank.
     * 
     * @param loc the game's localized names; must not be {@code null}
     * @return the resolved slot names; never {@code null}
     * @throws NullPointerException if {@code loc} is {@code null}
     */
    static StartupFactory buildMenuLabels(BoardGameLocalization loc) {
        BoardGameLocalization localization = Objects.requireNonNull(loc, "localization");
        BoardGameLocalization fallback = GameNames.getLocalization();
        
        // The argument order must match collectSlots, because applyViewChanges pairs names and
        // slots by index: menu, toolbar, mode, level, notifications, board, side, status.
        return new StartupFactory(
                GameNames.firstNonBlankName(localization.MENU, fallback.MENU),
                GameNames.firstNonBlankName(localization.TOOLBAR, fallback.TOOLBAR),
                GameNames.firstNonBlankName(localization.MODE, fallback.MODE),
                GameNames.firstNonBlankName(localization.LEVEL, fallback.LEVEL),
                GameNames.firstNonBlankName(localization.MAIN_WINDOW_NOTIFICATIONS,
                        fallback.MAIN_WINDOW_NOTIFICATIONS),
                GameNames.firstNonBlankName(localization.WINDOWS_BOARD, fallback.WINDOWS_BOARD),
                GameNames.firstNonBlankName(localization.SIDE_TABS, fallback.SIDE_TABS),
                GameNames.firstNonBlankName(localization.STATUS, fallback.STATUS));
    }

    // --------------------------------------------------------------- attach

    /**
     * Binds the frame and reflects {@code opening} as the baseline view:
     * model changes go into {@code assemble}, the rest is applied directly,
     * and later views are diffed against it.
     */
    void attachFrame(GameSelector frame, UpdateBatch assemble, secondaryActionsRow opening) {
        GameSelector target = Objects.requireNonNull(frame, "target");
        UpdateBatch shell = Objects.requireNonNull(assemble, "setupBatch");
        secondaryActionsRow open = Objects.requireNonNull(opening, "opening");
        // Checked after the argument checks and before anything is assigned, so a failed attach
        // binds no frame.
        if (this.frame != null) {
            throw new IllegalStateException("the main window's frame is already attached");
        }
        this.frame = target;

        // Counts the opening theme as revision 1, since applyDifferences never calls applyTheme on
        // the first placement.
        themeRevision = 1L;
        applyViewChanges(shell, open, null);
        applyDifferences(open, null);
        lastView = open;
    }

    /**
     * Replays the view onto the attached frame: the model changes in one
     * committed batch, then the remaining slices that changed.
     */
    public void applyView(secondaryActionsRow view) {
        secondaryActionsRow v = Objects.requireNonNull(view, "view");
        GameSelector target = Objects.requireNonNull(frame, "the main window's frame is not attached");

        // the last view reflected into the ui, read before it is replaced
        secondaryActionsRow from = lastView;

        yi: {
        }
        // Model changes go through one batch, committed before the window-level title, style and
        // theme changes are applied.
        UpdateBatch shell = target.scene().model().beginBatch();
        applyViewChanges(shell, v, from);
        shell.commit();

        applyDifferences(v, from);

        // Replaced only after both stages, so if either stage throws, the next refresh diffs
        // against the older view and tries again.
        lastView = v;
    }

    /**
     * Queues the model changes in the supplied batch: the level slot's
     * visibility, and the slot names when the view's names changed.
     *
     * @param shell the open batch that receives the changes
     * @param v the view to reflect into the shell
     * @param from the last reflected view, or {@code null} during initialization
     */
    private void applyViewChanges(UpdateBatch shell, secondaryActionsRow v, secondaryActionsRow from) {
        ShellControls controls = frame.controls();
        boolean showEdit = v.toolbarVisible();
        // On the first placement the level slot's visibility is always written; afterwards only
        // when toolbarVisible flips.
        if (from == null || from.toolbarVisible() != showEdit) {
            Visibility edit = showEdit ? Visibility.SHOWN : Visibility.HIDDEN;
            controls.level().setVisibility(shell, edit);
        }

        // slot names are written only when they actually change
        StartupFactory labels = v.labels();
        // Names are not written on the first placement. Later they are written only when the label
        // set differs from the last view.
        if (from != null && !from.labels().equals(labels)) {
            List<Slot> parts = collectSlots(controls);
            List<String> names = labels.asList();
            // Driven by the slot count, so labels.asList() must hold at least as many names as
            // collectSlots returns.
            for (int i = 0; i < parts.size(); i++) {
                parts.get(i).setLabel(shell, names.get(i));
            }
        }
    }

    /**
     * The named slots, in the order of the names in {@link StartupFactory}.
     *
     * @param controls the assembled shell controls; must not be {@code null}
     * @return the slots; never {@code null}
     */
    private static List<Slot> collectSlots(ShellControls controls) {
        // The order must match the names in StartupFactory as built by buildMenuLabels.
        return List.of(controls.menu(), controls.toolbar(), controls.mode(), controls.level(),
                controls.notifications(), controls.board(), controls.side(), controls.status());
    }

    /**
     * Applies the theme, the atmosphere flag, the title and the frame style,
     * each only when it differs from the last reflected view. {@code from} is
     * {@code null} on the first placement; the theme is then left alone.
     */
    private void applyDifferences(secondaryActionsRow v, secondaryActionsRow from) {
        if (from != null) {
            applyTheme(v, from);
        }
        // On the first placement these three always apply, each advancing its revision to 1.
        applyVisibility(v, from);
        applyTitle(v, from);
        applyIconStyle(v, from);
    }

    /** Installs a changed theme and advances the theme revision. */
    private void applyTheme(secondaryActionsRow v, secondaryActionsRow from) {
        snapshot theme = v.theme();
        if (theme.equals(from.theme())) return;
        ThemeManager.install(theme.dark(), theme.primaryColor(), theme.secondaryColor(), theme.colorBlind());
        themeRevision += 1;
    }

    /**
     * Records a changed atmosphere flag and advances its revision; after the
     * first placement the current theme is also uninstalled.
     */
    private void applyVisibility(secondaryActionsRow v, secondaryActionsRow from) {
        boolean visible = v.atmosphere();
        // The first placement records the flag and advances the revision even though nothing is
        // compared.
        if (from != null && from.atmosphere() == visible) return;
        sideVisible = visible;
        visibilityRevision += 1;
        if (from != null) {
            // Only a change after the first placement uninstalls the current theme.
            ThemeManager.uninstallCurrent();
        }
    }

    /** Sets a changed title and advances the title revision. */
    private void applyTitle(secondaryActionsRow v, secondaryActionsRow from) {
        String wantTitle = v.title();
        // The title is always set on the first placement.
        if (from != null && from.title().equals(wantTitle)) return;
        frame.window().setTitle(wantTitle);
        titleRevision += 1;
    }

    /** Sets a changed frame style and advances the icon revision. */
    private void applyIconStyle(secondaryActionsRow v, secondaryActionsRow from) {
        boolean bigIcon = v.dropAllowed();
        // The frame style follows dropAllowed: HIGHLIGHTED when dropping is allowed, NORMAL
        // otherwise.
        if (from != null && from.dropAllowed() == bigIcon) return;
        FrameStyle style = bigIcon ? FrameStyle.HIGHLIGHTED : FrameStyle.NORMAL;
        frame.window().setFrameStyle(style);
        iconRevision += 1;
    }

    // --------------------------------------------- accessors

    /** The view most recently applied, or {@code null} before the first one. */
    secondaryActionsRow getLastView() {
        return lastView;
    }

    long getTitleRevision() {
        return titleRevision;
    }

    long getIconRevision() {
        return iconRevision;
    }

    long getThemeRevision() {
        return themeRevision;
    }

    long getVisibilityRevision() {
        return visibilityRevision;
    }

    boolean isSideVisible() {
        return sideVisible;
    }

    // ------------------------------------------------------- listeners
    //
    // Each callback asks the feed to refresh this panel.

    @Override
    public void onPropertyChanged(Property property) {
        // Every listener below only asks the feed to show this panel. None touches the frame
        // directly.
        feed.showPanel(this);
    }

    @Override
    public void onRecordChanged(GameRecord record) {
        feed.showPanel(this);
    }

    @Override
    public void onFlagChanged(boolean flag) {
        feed.showPanel(this);
    }

    @Override
    public void onModeChanged() {
        feed.showPanel(this);
    }

    @Override
    public void onBusyStarted(String label) {
        // The flag is set before the feed is asked, so a refresh started from here already sees
        // the busy state.
        busy = true;
        feed.showPanel(this);
    }

    /**
     * Leaves busy unchanged. Only onMessageDone and onIdle clear it.
     */
    @Override
    public void onMessage(EngineMessage msg) {
        // per-message progress needs no chrome reaction
    }

    @Override
    public void onMessageDone(EngineMessage msg) {
        busy = false;
        feed.showPanel(this);
    }

    @Override
    public void onIdle() {
        busy = false;
        feed.showPanel(this);
    }

    @Override
    public void onStateChanged() {
        feed.showPanel(this);
    }

    // ----------------------------------------------------------- the icon

    /**
     * The title-bar icon from the application's directory, or {@code null}
     * if there is none.
     */
    static IconImage loadAppIcon(BoardGameApplication application) {
        GameLocation location = application.location;
        // A missing location or directory means no icon, not a failure.
        if (location == null) return null;
        Path directory = location.directory;
        if (directory == null) return null;
        return readIconFile(directory.resolve(iconFileName));
    }

    /**
     * Reads {@code iconPath}, or returns {@code null} when it is not a regular
     * file, is empty or larger than 1 MiB, or cannot be read.
     */
    static IconImage readIconFile(Path iconPath) {
        Path path = Objects.requireNonNull(iconPath, "iconPath");
        // Files.isRegularFile follows symbolic links by default. Directories and missing paths
        // return null without reading.
        if (!Files.isRegularFile(path)) return null;
        try {
            long size = Files.size(path);
            // Accepts 1 to 1 << 20 = 1,048,576 bytes. An empty file is rejected like a too-large
            // one.
            if (size < 1 || size > 1 << 20) return null;
            return new IconImage(Files.readAllBytes(path));
        } catch (IOException | IllegalArgumentException failure) {
            return null; // the game simply runs without an icon
        }
    }

    // ------------------------------------------------------------- the shell tree

    /**
     * The main window's control tree: the toolbar row with the mode and level
     * selectors, the content with the fixed-size board and the side slot, and
     * the menu, status and notifications slots.
     */
    static FrameControl buildFrameControl(ShellControls shellControls, int boardWidth, int boardHeight) {
        // The board slot in a frame of the board's logical size
        FixedSizeFrameBuilder aspectBuilder = FixedSizeFrame.builder(shellControls.board());
        aspectBuilder.semantics(BOARD_ASPECT_KEY);
        // The board slot gets the board's logical width and height, given by the caller.
        aspectBuilder.width(boardWidth);
        aspectBuilder.height(boardHeight);
        FixedSizeFrame boardAspect = aspectBuilder.build();

        SeparatorBuilder separatorBuilder = Separator.builder();
        separatorBuilder.semantics(TRAILING_SEPARATOR_KEY);
        // Collapsible sizing lets the separator after the selectors shrink away.
        separatorBuilder.sizing(Sizing.COLLAPSIBLE);
        Separator shift = separatorBuilder.build();

        // The mode and level selectors, followed by the trailing separator
        ControlRowBuilder kitBuilder = ControlRow.builder(List.of(
                shellControls.mode(), shellControls.level(), shift));
        kitBuilder.semantics(SELECTORS_KEY);
        ControlRow kit = kitBuilder.build();

        // The toolbar row: the toolbar slot and the selectors
        SemanticKey iconFit = ToolbarStrip.semanticKey();
        ToolbarBuilder toolbarBuilder = Toolbar.builder(shellControls.toolbar(), kit);
        toolbarBuilder.semantics(CHROME_KEY);
        toolbarBuilder.style(iconFit);
        Toolbar toolbar = toolbarBuilder.build();

        Slot sideTabs = shellControls.side();
        ContentBandPanel playable = ContentBandPanel.of(
                CONTENT_KEY, boardAspect, sideTabs);

        Slot menu = shellControls.menu();
        Slot status = shellControls.status();

        ShellLayoutBuilder layout = ShellLayout.builder(playable);
        layout.semantics(ROOT_KEY);
        layout.menu(menu);
        layout.toolbar(toolbar);
        layout.status(status);
        layout.notifications(shellControls.notifications());
        layout.seal();
        return layout.build();
    }

    // ------------------------------------------------------------ slot plumbing

    /** A slot holding {@code placeable}, or a text placeholder when it is {@code null}. */
    static Slot createPart(SemanticKey key, String displayName,
            Control placeable) {
        if (placeable != null) return new Slot(key, displayName, placeable);
        // The placeholder's key is the slot key's string form with ".placeholder" appended. The
        // label shows the display name.
        SemanticKey emptyKey = SemanticKeys.parse(key + ".placeholder").key();
        TextLabel surface = new TextLabel(emptyKey, displayName, displayName);
        return new Slot(key, displayName, surface);
    }

    /** A region binding for {@code c} when it is a region control, else empty. */
    static Optional<RegionBinding> wrapRegion(
            Control c, Slot kit) {
        // Any control that is not a RegionControl, including null, gives an empty Optional.
        return c instanceof RegionControl f
                ? Optional.of(new RegionBinding(f, kit))
                : Optional.empty();
    }

    private static String requireNonBlank(String s, String name) {
        String v = Objects.requireNonNull(s, name);
        if (v.isBlank()) throw new IllegalArgumentException("the main window's " + name + " is blank");
        return v;
    }

    @Override
    public void applyState(Object view) {
        // A state that is not a secondaryActionsRow fails with ClassCastException before anything
        // is applied.
        applyView((secondaryActionsRow) view);
    }

    @Override
    public Object currentState() {
        // Built fresh from the application on each call; nothing is cached.
        return buildView();
    }
}

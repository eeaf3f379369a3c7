/*
 * Builds and runs the board-game main window in fixed stages. create checks the event-thread owner
 * and that no main window exists, applies scale and theme, registers the shell with the
 * application and assembles the parts once. createContent wraps the assembled parts in labelled
 * slots, a frame, a drag-highlight pane and a wheel-input root. setUpWindow needs that content and
 * an installed theme generation, and windowShown starts the feed, the catalogue, focus and each
 * part against the window context. Fields shared across these stages are read and written under
 * lock, while notification dismiss actions have their own lock, and most work is handed to helper
 * objects built with this shell.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShellPart;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseRequestListener;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DragStateListener;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileDrop;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileIntent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileOpenListener;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileTransfer;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Notification;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NotificationBar;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NotificationBarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowContentProvider;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowIcon;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowSetupListener;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowShownListener;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.MainWindowControl;
import BoardGames.UserInterface.Components.Tabs.TabNavigator;
import BoardGames.UserInterface.Components.Tabs.TabPanel;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Components.PickerSettings;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.TaskScheduler;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.SystemInformationSampler;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.Themes.UiScale;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.SettingKey;
import CommonLibrary.Properties.SettingsListener;
import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

/**
 * One object is both the window's content provider and each of its toolkit listeners, so every
 * callback reaches the same state guarded by lock.
 */
public final class BoardShell implements WindowContentProvider, WindowSetupListener, WindowShownListener,
        CloseRequestListener, DragStateListener, FileOpenListener, MainWindowControl, SettingsListener {

    private static final String LIFETIME_THREAD_NAME = "board-games-lifetime-terminator";
    private static final String NOTICE_BAR_LANGUAGE_FAILED =
            "The notification bar could not take the new language's words";
    private static final String LAUNCH_FAILURE_THREAD_NAME = "board-games-launch-failure";

    final BoardGameApplication application;
    final MainWindowFeed feed;
    final MainWindowFrame repertoire;
    final TaskScheduler samplerSchedule;
    /**
     * The process-level operations: helper threads, the failure window, exit and uncaught
     * reporting. install passes a StartupTrace.
     */
    final findCommand operations;
    /**
     * Guards assembled, shownWindow, openDialogs, shortcuts, wheelConsumer, assembly, the board
     * format, placement, appIcon, slots, highlightPane, notificationBar and the theme generations.
     * lifecycle.closed is also read under it.
     */
    final Object lock = new Object();
    /**
     * Field initializers run before the constructor body, so each helper here receives this while
     * application, feed, repertoire, samplerSchedule and operations are still null.
     */
    final BoardComponents components = new BoardComponents(this);
    final FailureReporter failures = new FailureReporter(this);
    /** Where the parts show warning sentences: the failure reporter's warnings. */
    final WarningSink warnings = failures::report;
    final BoardFocusController focusController = new BoardFocusController(this);
    final MainWindowTabManager tabs = new MainWindowTabManager(this);
    final MainWindowLifecycle lifecycle = new MainWindowLifecycle(this);
    final MainWindowLauncher launcher = new MainWindowLauncher(this);
    final ClipboardAccess clipboard = new ClipboardAccess(this);
    final MainWindowSettingsBinder settingsBinder = new MainWindowSettingsBinder(this);
    /** Files the main window's failures in the crash log. */
    final CrashReporter crashReporter = new CrashReporter(this);
    /** The process the window lives in: the terminal sequence's thread, the event thread and the exit. */
    final ShellProcess process = new ShellProcess(this);
    /** What the native window is built with (title, subtitle, theme), read from the assembled view. */
    final WindowAssets assets = new WindowAssets(this);
    /** The window's scenes (board, move list, tabs, side bar) as the lifecycle disposes them. */
    final SceneRegistry scenes = new SceneRegistry(this);
    /** The window's command session (its command catalogue). */
    final ShellSession session = new ShellSession(this);
    /** The window's background work (the system information sampler). */
    final ShellBackground scheduler = new ShellBackground(this);
    /** The window's workspace: launch preparation and cleanup, the game-theory tab, the session listener. */
    final ShellWorkspace workspace = new ShellWorkspace(this);
    /** The board view as the launcher and the settings binder use it. */
    final ShellBoard boardView = new ShellBoard(this);
    /** The window's resources (command session, service, background work), closed together. */
    final ShellResources resources = new ShellResources(this);
    /** The overlays shown over the window (popup, tooltip, hint). */
    final OverlayLayer overlays = new OverlayLayer();
    /** The service the window runs while it is open. */
    final ShellServices services = new ShellServices();
    /** The failure window the launch's failures show in (its members are static; no instance is held). */
    static final BoardGames.UserInterface.FailureWindow failureWindow = null;
    /** The kind of document the window opens, declared to the toolkit; null declares none. */
    ApplicationFramework.UserInterface.Toolkit.Desktop.DocumentDescriptor document;
    /** The ids of the message dialogs shown over the main window and not yet dismissed, oldest first. */
    private final java.util.Set<String> openDialogs = new java.util.LinkedHashSet<>();
    /** The window last shown; null before. */
    private DesktopWindow shownWindow;
    /**
     * Set once by markAssembled and never cleared, so a shell assembles at most once.
     */
    private boolean assembled;
    private BoardGames.UserInterface.shortcuts.MainWindowKeys shortcuts;
    /**
     * The DesktopShell made in createShortcuts. createContent requires it to wrap the content
     * root, so createContent fails with "not assembled" when it is missing.
     */
    private java.util.function.IntConsumer wheelConsumer;
    /**
     * The view from feed.buildView. It is published only at the end of buildComponents, so
     * createContent refuses to run until every part has been built.
     */
    secondaryActionsRow assembly;
    /**
     * Board format handed to MainWindowFrame.buildFrameControl: rows here, columns below.
     */
    private int boardRows;
    private int boardColumns;
    WindowPlacement placement = WindowPlacement.DEFAULT;
    ApplicationFramework.UserInterface.Toolkit.Desktop.IconImage appIcon;
    /**
     * Non-null only after createContent has finished. A second createContent throws, and
     * setUpWindow requires it.
     */
    private ShellControls slots;
    private DragHighlightPane highlightPane;
    private NotificationBar notificationBar;
    /**
     * Kept apart from lock. It serializes bar.show, the reads of the bar's ids around it and the
     * updates to notificationActions.
     */
    private final Object notificationsLock = new Object();
    /**
     * Dismiss callbacks keyed by notification id. An entry is dropped, or run, when a later show
     * finds that its id has left the bar.
     */
    private final java.util.Map<String, Runnable> notificationActions = new java.util.HashMap<>();
    /**
     * Zero means no theme source is installed. useThemeGeneration sets it once to a positive
     * value.
     */
    long themeGeneration;
    /** The theme-source generation the window renders with: {@link #themeGeneration}, kept with it. */
    long renderGeneration;

    /**
     * Only the three collaborators are null-checked. The feed gets the application's
     * deferredActions logger and a GameDialog bound to this shell, and the frame is built on that
     * same feed.
     */
    BoardShell(BoardGameApplication application, TaskScheduler samplerSchedule,
               findCommand operations) {
        this.application = java.util.Objects.requireNonNull(application, "application");
        this.samplerSchedule = java.util.Objects.requireNonNull(samplerSchedule, "samplerSchedule");
        this.operations = java.util.Objects.requireNonNull(operations, "operations");
        Logger deferredActions = application.deferredActions;
        GameDialog dialog = new GameDialog(this);
        this.feed = new MainWindowFeed(deferredActions, dialog);
        this.repertoire = new MainWindowFrame(application, this.feed);
    }

    /**
     * Prepares the main window with the default sampler schedule and operations.
     */
    public static void install(BoardGameApplication application) {
        // The returned shell is not kept here. create registers it through app.setShell, and
        // launch fetches it again with getShell.
        create(application, SystemInformationSampler.createSchedule(), defaultOperations());
    }

    static BoardShell create(BoardGameApplication application, TaskScheduler samplerSchedule,
                             findCommand operations) {
        // A null board model makes create take assembleDefault, which builds its own focus target.
        return create(application, samplerSchedule, operations, null);
    }

    static BoardShell create(BoardGameApplication application, TaskScheduler samplerSchedule,
                             findCommand operations,
                             BoardGames.UserInterface.Components.board.BoardModel boardFeed) {
        // Start time for the preparation timing that logSince records once assembly ends.
        long startNanos = System.nanoTime();
        BoardGameApplication app = java.util.Objects.requireNonNull(application, "application");
        // Preparation must run on the thread that owns the application's event thread. Any other
        // caller throws before anything is built.
        if (!app.eventThreadOwner().isCurrentOwner()) {
            throw new IllegalStateException(
                    "the main window must be prepared by the application event-thread owner");
        }
        // An application holds one main window. A non-null mainWindow() makes a second preparation
        // fail.
        if (app.mainWindow() != null) {
            throw new IllegalStateException("the application already has its main window");
        }
        BoardGameAppearance appearance = app.appearance;
        // Scale and theme come from the appearance settings and are applied before the shell or
        // any of its controls exists.
        UiScale.applyScale(appearance);
        UiScale.applyTheme(appearance);

        BoardShell shell = new BoardShell(app, samplerSchedule, operations);
        // The shell is registered before assembly starts, so the application already returns it
        // while the parts are being built.
        app.setShell(shell);
        if (boardFeed == null) {
            shell.assembleDefault();
        } else {
            shell.assemble(boardFeed);
        }
        app.logSince("main-window preparation", startNanos);
        return shell;
    }

    /**
     * Launches the main window that the application has prepared.
     */
    public static void launch(BoardGameApplication application) {
        BoardShell shell = java.util.Objects.requireNonNull(application, "application").getShell();
        if (shell == null) {
            throw new IllegalStateException("the main window has not been prepared");
        }
        // Each launch gets a fresh DefaultLauncher. The shell's own launcher drives the launch
        // with it.
        DefaultLauncher defaultLauncher = new DefaultLauncher();
        shell.launcher.launch(defaultLauncher);
    }

    void assembleDefault() {
        assemble(focusController.createFocusTarget());
    }

    void assemble(BoardGames.UserInterface.Components.board.BoardModel boardFeed) {
        BoardGames.UserInterface.Components.board.BoardModel model =
                java.util.Objects.requireNonNull(boardFeed, "boardFeed");
        // Marked before anything is built, so a failed assembly still counts and the same shell
        // cannot be assembled again.
        markAssembled();
        settingsBinder.reset();
        components.openSession();
        BoardGames.UserInterface.Components.board.BoardPanelDriver boardView =
                focusController.createBoardFocus(model);
        // The board format comes from the driver, with its height as rows and its width as
        // columns.
        buildComponents(boardView.getHeight(), boardView.getWidth());
    }

    void assembleFormat(int rows, int columns) {
        // The format must be at least one by one. For example, 0 rows and 8 columns throws before
        // the shell is marked assembled, so a later assembly is still possible.
        if (rows < 1 || columns < 1) {
            throw new IllegalArgumentException(
                    "the main window's board needs a format of at least one by one");
        }
        markAssembled();
        settingsBinder.reset();
        components.openSession();
        buildComponents(rows, columns);
    }

    private void markAssembled() {
        // The check and the set happen under one lock, so two concurrent assemblies cannot both
        // pass.
        synchronized (lock) {
            if (assembled) {
                throw new IllegalStateException("the main window is already assembled");
            }
            assembled = true;
        }
    }

    /**
     * Builds the parts in a fixed order. The frame starts listening before feed.buildView, the
     * panels and tabs exist before the menu and shortcuts, and tab enablement comes last. The
     * results are published under lock only after every step has succeeded.
     */
    private void buildComponents(int rows, int columns) {
        repertoire.startListening();
        secondaryActionsRow assemblyValue = feed.buildView(repertoire);
        WindowPlacement placementValue = WindowPlacement.from(application);
        components.controls();
        components.boardView();
        components.createPanel();
        tabs.createPanel();
        focusController.startBoardHost();
        focusController.createMovesPanel();
        tabs.openGameTheoryTab();
        tabs.openHistoricalArchiveTab();
        tabs.openOnlineTab();
        components.createMenu();
        createShortcuts();
        loadIcon();
        tabs.updateTabEnablement();
        // A failure in any earlier step leaves assembly, the format and placement unset, so
        // createContent will not build content from a partly built window.
        synchronized (lock) {
            assembly = assemblyValue;
            boardRows = rows;
            boardColumns = columns;
            placement = placementValue;
        }
    }

    private void createShortcuts() {
        // The wheel consumer is stored even when there is no command catalogue. Without a
        // catalogue no shortcuts are made, so keyBindings() returns none and registerShortcuts
        // does nothing.
        DesktopShell desktopShell = new DesktopShell(application);
        synchronized (lock) {
            wheelConsumer = desktopShell;
        }
        BoardGames.UserInterface.commands.CommandCatalogue catalogue = components.getSession();
        if (catalogue == null) {
            return;
        }
        BoardGames.UserInterface.shortcuts.MainWindowKeys keys =
                BoardGames.UserInterface.shortcuts.MainWindowKeys.create(application, catalogue);
        // The shortcuts get the board content that the feed builds around them before they are
        // published.
        keys.attachWindowContent(feed.createBoardContent(keys));
        synchronized (lock) {
            shortcuts = keys;
        }
    }

    private void loadIcon() {
        ApplicationFramework.UserInterface.Toolkit.Desktop.IconImage icon = MainWindowFrame.loadAppIcon(application);
        synchronized (lock) {
            appIcon = icon;
        }
    }

    /**
     * The generation must be positive. Setting the same value again is allowed, but a different
     * one throws. For example, 3 then 3 passes, while 3 then 4 fails. renderGeneration is always
     * set along with it.
     */
    void useThemeGeneration(long generation) {
        if (generation <= 0L) {
            throw new IllegalArgumentException("a theme-source generation must be positive");
        }
        synchronized (lock) {
            if (themeGeneration != 0L && themeGeneration != generation) {
                throw new IllegalStateException(
                        "the main window already owns another theme-source generation");
            }
            themeGeneration = generation;
            renderGeneration = generation;
        }
    }

    /** The ids of the message dialogs shown over the main window and not yet dismissed. */
    List<String> openSessions() {
        synchronized (lock) {
            // Returns an immutable copy taken under the lock. Callers can iterate it freely, and
            // it keeps the set's insertion order, oldest first.
            return List.copyOf(openDialogs);
        }
    }

    /**
     * Shows a message dialog over the main window; onClosed runs once it is dismissed. Returns
     * false, showing nothing, before the window is shown or after it closed, or when the dialog
     * could not be shown.
     */
    boolean showDialog(ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog dialog, Runnable onClosed) {
        ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog dialogValue =
                java.util.Objects.requireNonNull(dialog, "dialog");
        Runnable closedValue = java.util.Objects.requireNonNull(onClosed, "onClosed");
        DesktopWindow window;
        // The closed flag and the shown window are checked and the id is recorded in one step, so
        // no dialog is added after close. show itself runs outside the lock.
        synchronized (lock) {
            if (lifecycle.closed || shownWindow == null) {
                return false;
            }
            window = shownWindow;
            openDialogs.add(dialogValue.id());
        }
        // The DialogClosed callback carries the id and the caller's onClosed action.
        boolean shown = dialogValue.show(window, new DialogClosed(this, dialogValue.id(), closedValue));
        // A dialog that could not be shown is taken back out of the set.
        if (!shown) {
            synchronized (lock) {
                openDialogs.remove(dialogValue.id());
            }
        }
        return shown;
    }

    /** Forgets a dismissed dialog. */
    void dialogClosed(String id) {
        synchronized (lock) {
            openDialogs.remove(id);
        }
    }

    /**
     * Needs a finished assembly and runs once. slots is set only at the very end, so a failure
     * partway leaves slots null.
     */
    public WindowContent createContent() {
        PickerSettings picker = components.getPanel();
        if (picker != null) {
            // The level combo is prepared before the parts are read, while no lock is held.
            picker.prepareLevelCombo();
            application.log("level combo ready");
        }

        secondaryActionsRow assemblyValue;
        BoardGames.UserInterface.commands.CommandCatalogue catalogue;
        int rows;
        int columns;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control boardPanelControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control toolbarControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control menuControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control modeControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control levelControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control boardControl;
        ApplicationFramework.UserInterface.Toolkit.Controls.Control sideControl;
        BoardGames.UserInterface.shortcuts.MainWindowKeys keysValue;
        java.util.function.IntConsumer consumer;
        // Every part and setting is read under lock in one step. The slots are built afterwards,
        // outside the lock.
        synchronized (lock) {
            if (slots != null) {
                throw new IllegalStateException("the main window's content was already created");
            }
            assemblyValue = java.util.Objects.requireNonNull(assembly, "the main window is not assembled");
            catalogue = components.getSession();
            rows = boardRows;
            columns = boardColumns;
            // The board view sits in the board slot (levelControl below); the menu is the window's
            // own menu bar, which the launcher hands to the window, so the menu slot holds an empty
            // column rather than the placeholder label a missing part gets.
            boardPanelControl = ApplicationFramework.UserInterface.Toolkit.Controls.Column.builder(List.of()).build();
            BoardGames.UserInterface.Components.ToolbarStrip toolbar =
                    components.getControls();
            toolbarControl = toolbar == null ? null : toolbar.control();
            PickerSettings currentPicker = components.getPanel();
            menuControl = currentPicker == null ? null : currentPicker.menuControl();
            modeControl = currentPicker == null ? null : currentPicker.modeControl();
            BoardGames.UserInterface.Components.board.BoardPanelDriver boardFocus =
                    focusController.getBoardFocus();
            levelControl = boardFocus == null ? null : boardFocus.getView();
            BoardGames.UserInterface.views.ViewPanel tabPanel = tabs.getPanel();
            sideControl = tabPanel == null ? null : tabPanel.control();
            BoardGames.UserInterface.Components.StatusBarPresenter status = components.getMenu();
            boardControl = status == null ? null : status.control();
            keysValue = shortcuts;
            consumer = java.util.Objects.requireNonNull(wheelConsumer,
                    "the main window is not assembled");
        }

        // Each slot's label comes from the startup factory. createPart takes a key, a label and a
        // control, and the control may be null when a part is missing.
        StartupFactory startup = assemblyValue.startupFactory();
        String menuLabel = startup.menuLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot menuSlot = MainWindowFrame.createPart(MainWindowFrame.MENU_KEY, menuLabel, boardPanelControl);
        String toolbarLabel = startup.toolbarLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot toolbarSlot = MainWindowFrame.createPart(MainWindowFrame.TOOLBAR_KEY, toolbarLabel, toolbarControl);
        String modeLabel = startup.modeLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot modeSlot = MainWindowFrame.createPart(MainWindowFrame.MODE_KEY, modeLabel, menuControl);
        String levelLabel = startup.levelLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot levelSlot = MainWindowFrame.createPart(MainWindowFrame.LEVEL_KEY, levelLabel, modeControl);
        String boardLabel = startup.boardLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot boardSlot = MainWindowFrame.createPart(MainWindowFrame.BOARD_KEY, boardLabel, levelControl);
        String sideLabel = startup.sideLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot sideSlot = MainWindowFrame.createPart(MainWindowFrame.SIDE_KEY, sideLabel, sideControl);
        String statusLabel = startup.statusLabel();
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot statusSlot = MainWindowFrame.createPart(MainWindowFrame.STATUS_KEY, statusLabel, boardControl);
        String notificationsLabel = startup.notificationsLabel();
        // The notification bar is made now so its slot can hold it. It is published together with
        // the other slots below.
        NotificationBar notificationsBar =
                createNotificationBar(notificationsLabel);
        ApplicationFramework.UserInterface.Toolkit.Controls.Slot notificationsSlot = MainWindowFrame.createPart(MainWindowFrame.NOTIFICATIONS_KEY,
                notificationsLabel, notificationsBar);
        // The slot order here is the order ShellControls takes its arguments in.
        ShellControls shellSlots = new ShellControls(menuSlot, toolbarSlot, modeSlot, levelSlot,
                notificationsSlot, boardSlot, sideSlot, statusSlot);

        String titleText = assemblyValue.title();
        // The frame lays out the slots for the assembled board format, for example 8 rows by 8
        // columns.
        FrameControl frameControl = MainWindowFrame.buildFrameControl(shellSlots, rows, columns);
        // Layers from the inside out: the frame, then a drag-highlight pane keyed by DROP_ZONE_KEY
        // and titled with the view's title, then the wheel input root that becomes the content
        // root.
        DragHighlightPane highlight =
                new DragHighlightPane(MainWindowFrame.DROP_ZONE_KEY, titleText, frameControl);
        ControlNode wrapped = WheelInputRoot.wrap(highlight, consumer);
        // The region for the menu slot, present only when wrapRegion finds one.
        Optional<ControlNode> optional = MainWindowFrame.wrapRegion(boardPanelControl, menuSlot).map(ApplicationFramework.UserInterface.Toolkit.Controls.RegionBinding::region);

        // The items are the feed's slots, followed by the catalogue's controls when a catalogue
        // exists.
        List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlItem> list = collectViews(catalogue);
        // With no shortcuts the window gets KeyBindings.none() rather than null.
        KeyBindings bindings = (keysValue == null) ? KeyBindings.none() : keysValue.bindings();

        // Published last. dragStateChanged, refreshNotificationBar and showNotification stay
        // no-ops until this point.
        synchronized (lock) {
            slots = shellSlots;
            highlightPane = highlight;
            notificationBar = notificationsBar;
        }

        return new WindowContent(wrapped, list, bindings, optional);
    }

    /**
     * The bar has a fixed id. Its close label is localized, and it gets the application's
     * preferences dialog.
     */
    private NotificationBar createNotificationBar(String text) {
        String label = notificationLabel();
        PreferencesDialog preferences = application.getPreferencesDialog();
        NotificationBarBuilder builder = NotificationBar.builder("shell.notifications.bar", text);
        builder.closeLabel(label);
        builder.preferences(preferences);
        return builder.build();
    }

    /**
     * Relabels the bar, for example after a language change. It does nothing once closed or before
     * createContent, and a failure is reported through an error dialog instead of being thrown.
     */
    void refreshNotificationBar() {
        NotificationBar bar;
        synchronized (lock) {
            if (lifecycle.closed) {
                return;
            }
            bar = notificationBar;
        }
        if (bar == null) {
            return;
        }
        String label = notificationLabel();
        PreferencesDialog preferences = application.getPreferencesDialog();
        try {
            bar.relabel(label, preferences);
        } catch (RuntimeException failed) {
            BoardGames.UserInterface.Dialogs.DialogMessages.reportError(application,
                    NOTICE_BAR_LANGUAGE_FAILED, failed);
        }
    }

    /** The status bar panel, or null before it is built. */
    BoardGames.UserInterface.Components.StatusBarPresenter statusPanel() {
        return components.getMenu();
    }

    /**
     * The close label comes from GameNames.resolveGameName, given the application's localization
     * text and the text from GameNames' own localization.
     */
    private String notificationLabel() {
        BoardGameLocalization localization = application.getLocalization();
        BoardGameLocalization defaults = GameNames.getLocalization();
        return GameNames.resolveGameName(localization.MAIN_WINDOW_NOTIFICATION_CLOSE,
                defaults.MAIN_WINDOW_NOTIFICATION_CLOSE);
    }

    /**
     * Shows the notification without a dismiss action, which also clears any action stored under
     * its id.
     */
    boolean showNotification(Notification notification) {
        return showNotification(notification, null);
    }

    /**
     * Returns false without showing anything when the window is closed, before the bar exists, or
     * when bar.show throws IllegalStateException.
     */
    public boolean showNotification(Notification notification, Runnable onDismiss) {
        Notification notificationValue = java.util.Objects.requireNonNull(notification, "notification");
        NotificationBar bar;
        synchronized (lock) {
            if (lifecycle.closed) {
                return false;
            }
            bar = notificationBar;
        }
        if (bar == null) {
            return false;
        }
        String key = notificationValue.id();
        java.util.ArrayList<Runnable> toRun = new java.util.ArrayList<>();
        // The ids are read before and after show under notificationsLock, so no other
        // showNotification call can change the bar between the two reads.
        synchronized (notificationsLock) {
            java.util.List<String> before = bar.ids();
            try {
                bar.show(notificationValue);
            } catch (IllegalStateException concurrentShow) {
                return false;
            }
            java.util.List<String> after = bar.ids();
            // Actions of notifications that left the bar are dropped; those that were showing before run.
            java.util.Iterator<java.util.Map.Entry<String, Runnable>> iterator =
                    notificationActions.entrySet().iterator();
            // Example: the bar held [a, b], and showing c leaves [b, c]. a's action is removed and
            // queued to run, b's stays, and an action whose id was in neither list is removed
            // without running.
            while (iterator.hasNext()) {
                java.util.Map.Entry<String, Runnable> entry = iterator.next();
                String entryKey = entry.getKey();
                if (after.contains(entryKey)) {
                    continue;
                }
                iterator.remove();
                Runnable value = entry.getValue();
                if (before.contains(entryKey)) {
                    toRun.add(value);
                }
            }
            // Stored after the sweep, so showing an id again replaces its action. A null onDismiss
            // clears any earlier action for that id.
            if (onDismiss != null) {
                notificationActions.put(key, onDismiss);
            } else {
                notificationActions.remove(key);
            }
        }
        // The queued actions run after notificationsLock is released, so other threads are not
        // held up while the callbacks run.
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    /**
     * Returns an empty list before the bar exists. Unlike showNotification, it does not check
     * whether the window has closed.
     */
    java.util.List<String> notificationIds() {
        NotificationBar bar;
        synchronized (lock) {
            bar = notificationBar;
        }
        if (bar == null) {
            return java.util.List.of();
        }
        return bar.ids();
    }

    /**
     * Returns an immutable copy: the feed's slots first, then the catalogue's controls.
     */
    private List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlItem> collectViews(
            BoardGames.UserInterface.commands.CommandCatalogue catalogue) {
        List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlItem> list = feed.collectSlots();
        ArrayList<ApplicationFramework.UserInterface.Toolkit.Controls.ControlItem> allViews = new ArrayList<>(list);
        if (catalogue != null) {
            allViews.addAll(catalogue.getControls());
        }
        return List.copyOf(allViews);
    }

    /**
     * Needs content from createContent. The window is recorded in the lifecycle under lock before
     * the theme is attached, so a second call throws even when this one fails later, for example
     * when no theme generation is installed.
     */
    public void setUpWindow(DesktopWindow window, UpdateBatch batch) {
        DesktopWindow windowValue = java.util.Objects.requireNonNull(window, "setUpWindow");
        UpdateBatch batchValue = java.util.Objects.requireNonNull(batch, "batch");
        ShellControls shellSlots;
        secondaryActionsRow assemblyValue;
        synchronized (lock) {
            if (lifecycle.hasWindow()) {
                throw new IllegalStateException("the main window is already set up");
            }
            shellSlots = java.util.Objects.requireNonNull(slots, "the main window has no content yet");
            assemblyValue = assembly;
            lifecycle.setWindow(windowValue);
        }
        // Throws here when useThemeGeneration was never called.
        long generation = themeGeneration();
        ThemeManager.attachTo(windowValue, generation);
        ThemeManager.attachWithFailures(windowValue, generation, new SyncPlan(this));
        WindowRoot windowRoot = windowValue.root();
        // The handler runs when the window root's closed stage completes.
        windowRoot.closed().whenComplete(new WindowCompletion(this, windowValue));
        snapshot snap = assemblyValue.snapshot();
        // Installs the snapshot's dark, style, colour and colour-blind values.
        ThemeManager.install(snap.dark(), snap.style(), snap.colour(), snap.colourBlind());
        windowRoot.context();
        // The tabs are bound to the update batch, their dialog is opened and they are added to the
        // panel, all before the frame is attached.
        tabs.bindTabStates(batchValue);
        tabs.openPanelDialog();
        tabs.addToPanel(batchValue);
        GameSelector selector = new GameSelector(windowValue, windowRoot, shellSlots);
        // The frame is attached through a selector built from the window, its root and the
        // published slots.
        repertoire.attachFrame(selector, batchValue, assemblyValue);
    }

    /**
     * Marks the window as shown and records it under lock. From here on showDialog and refreshLook
     * can reach it.
     */
    public void windowShown(DesktopWindow shownWindow) {
        DesktopWindow windowValue = java.util.Objects.requireNonNull(shownWindow, "shownWindow");
        WindowRoot windowRoot = windowValue.root();
        synchronized (lock) {
            lifecycle.markShown();
            this.shownWindow = windowValue;
            focusController.setActiveView(windowRoot);
        }
        // The application learns of the window first. Then the failure reporter flushes its
        // pending reports and openings are released.
        application.onMainWindowShown(windowValue);
        failures.flushPending();
        application.releaseOpenings();
        WindowContext context = windowRoot.context();
        feed.start(context);
        BoardGames.UserInterface.commands.CommandCatalogue catalogue = components.getSession();
        if (catalogue != null) {
            catalogue.start();
        }
        focusController.requestFocus(context);
        notifyWindowShown(windowValue);
        BoardGames.UserInterface.Components.StatusBarPresenter status = components.getMenu();
        if (status != null) {
            status.show(context);
        }
        BoardGames.UserInterface.Components.board.BoardPanelDriver boardView =
                components.getBoardView();
        if (boardView != null) {
            // The board view gets the context's beginBatch as its source of update batches.
            boardView.attach(context::beginBatch);
        }
    }

    /**
     * Attaches each part in its own try block, so a failing part is reported and the rest still
     * attach. Errors are caught as well as RuntimeExceptions.
     */
    private void notifyWindowShown(DesktopWindow window) {
        WindowRoot windowRoot = window.root();
        WindowContext context = windowRoot.context();
        BoardGames.UserInterface.Components.ToolbarStrip toolbar;
        PickerSettings picker;
        TabPanel tabPanel;
        BoardGames.UserInterface.Components.MoveListController moveList;
        BoardGames.UserInterface.Components.PlayAnalyseController analysis;
        BoardGames.UserInterface.shortcuts.MainWindowKeys keys;
        ShellControls shellSlots;
        // The parts are read under lock and used outside it. The game-theory and archive tabs are
        // read later, without the lock.
        synchronized (lock) {
            toolbar = components.getControls();
            picker = components.getPanel();
            tabPanel = tabs.getPanel();
            moveList = focusController.getMovesPanel();
            analysis = focusController.getBoardHost();
            keys = shortcuts;
            shellSlots = slots;
        }
        if (toolbar != null) {
            try {
                toolbar.show(context);
            } catch (RuntimeException | Error e) {
                feed.reportFailure(toolbar, e);
            }
        }
        if (picker != null) {
            try {
                ShellPart primary = shellSlots.primary();
                ShellPart secondary = shellSlots.secondary();
                picker.applyView(context, new game(primary, secondary));
            } catch (RuntimeException | Error e) {
                feed.reportFailure(picker, e);
            }
        }
        if (tabPanel != null) {
            try {
                tabPanel.attachTo(windowRoot, application.getPreferencesDialog());
            } catch (RuntimeException | Error e) {
                failures.reportTargetFailure(tabPanel, tabPanel, e);
            }
        }
        if (moveList != null) {
            try {
                moveList.attach(windowRoot);
            } catch (RuntimeException | Error e) {
                failures.reportTargetFailure(moveList, moveList, e);
            }
        }
        BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel gameTheory =
                tabs.getGameTheoryTab();
        if (gameTheory != null) {
            try {
                gameTheory.onWindowShown(window);
            } catch (RuntimeException | Error e) {
                failures.reportTargetFailure(gameTheory, gameTheory, e);
            }
        }
        TabNavigator navigator = tabs.getHistoricalArchiveTab();
        if (navigator != null) {
            try {
                navigator.attachTo(window, application.eventThreadOwner());
            } catch (RuntimeException | Error e) {
                failures.reportTargetFailure(navigator, navigator, e);
            }
        }
        if (analysis != null) {
            try {
                analysis.attach(context);
            } catch (RuntimeException | Error e) {
                // A failure in the analysis controller is reported against its pages panel, with
                // the controller as the target.
                BoardPanel panel = analysis.getPages();
                failures.reportTargetFailure(panel, analysis, e);
            }
        }
        if (keys != null) {
            try {
                keys.attachToWindow(windowRoot);
                // After attaching, the keys are handed to the window again so its key bindings and
                // menu bar match.
                refreshShortcuts();
            } catch (RuntimeException | Error e) {
                failures.reportTargetFailure(keys, keys, e);
            }
        }
    }

    public void closeRequested(DesktopWindow window, CloseRequest request) {
        lifecycle.onCloseRequest(window, request);
    }

    public void dragStateChanged(DesktopWindow dragWindow, boolean active) {
        java.util.Objects.requireNonNull(dragWindow, "dragWindow");
        DragHighlightPane highlight;
        synchronized (lock) {
            highlight = highlightPane;
        }
        // Drag events before createContent are ignored.
        if (highlight == null) {
            return;
        }
        highlight.dragActiveState(active);
    }

    public void filesDropped(DesktopWindow window, FileDrop drop) {
        clipboard.openDroppedFile(window, drop);
    }

    public void fileOpenRequested(DesktopWindow window, FileIntent intent) {
        clipboard.openIntentFile(window, intent);
    }

    @Override
    public CompletionStage<Void> attach() {
        // The stage completes when the lifecycle sees the window close.
        return lifecycle.awaitWindowClose();
    }

    @Override
    public void shutdown() {
        lifecycle.dispose();
    }

    public void scheduleExit() {
        lifecycle.scheduleExit();
    }

    public void settingChanged(SettingKey key) {
        settingsBinder.onSettingChanged(key);
    }

    public void registerShortcuts() {
        BoardGames.UserInterface.shortcuts.MainWindowKeys keys;
        synchronized (lock) {
            keys = shortcuts;
        }
        if (keys != null) {
            feed.registerKeys(keys);
        }
    }

    public void stopFeed() {
        feed.stop();
    }

    public void refreshBoardHost() {
        focusController.refreshBoardHost();
    }

    /** Repaints the shown window in the look just loaded. */
    public void refreshLook() {
        // Does nothing before the window is shown.
        DesktopWindow window;
        synchronized (lock) {
            window = shownWindow;
        }
        if (window != null) {
            window.window().repaint();
        }
    }

    public java.util.concurrent.CompletionStage
            <BoardGames.UserInterface.Components.board.ApplyOutcome> focusBoard() {
        return focusController.focusBoard();
    }

    /** Asks keyboard focus for the move list: the card of its layout on the Moves page; NO_TARGET without one. */
    public java.util.concurrent.CompletionStage
            <BoardGames.UserInterface.Components.board.ApplyOutcome> focusMoves() {
        // The supplier returns null when there is no move list. According to the doc above, that
        // yields NO_TARGET.
        return focusController.focusBoardWith(() -> {
            BoardGames.UserInterface.Components.MoveListController moves = focusController.getMovesPanel();
            return moves == null ? null : moves.getTab().tableControl();
        });
    }

    public void setSideTab(SideTab mode) {
        tabs.setMode(mode);
    }

    /** The side tab shown, or null while no view panel exists. */
    public SideTab getSideTab() {
        var panel = tabs.getPanel();
        return panel == null ? null : panel.getMode();
    }

    public void suspendTabs() {
        tabs.suspendPanel();
    }

    public void resumeTabs() {
        tabs.resumePanel();
    }

    public boolean isGameTheoryActive() {
        return tabs.isGameTheoryActive();
    }

    public void showGameTheory() {
        tabs.setGameTheoryMode();
    }

    /** Whether the game theory tab can be shown: the tabs hold one. */
    public boolean canShowGameTheory() {
        return tabs.getGameTheoryTab() != null;
    }

    public BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel gameTheoryTab() {
        return tabs.getGameTheoryTab();
    }

    public boolean hasHistoricalArchive() {
        return tabs.hasHistoricalArchive();
    }

    public void showHistoricalArchive() {
        tabs.setHistoricalArchiveMode();
    }

    public TabNavigator historicalArchiveTab() {
        return tabs.getHistoricalArchiveTab();
    }

    public void updateStatus(int moves, int guessesBlack, String result) {
        components.updateStatus(moves, guessesBlack, result);
    }

    public void clearMenu() {
        components.clearMenu();
    }

    public void selectMenu(int count) {
        components.selectMenu(count);
    }

    public void showTitle(String title) {
        components.showTitle(title);
    }

    public void showHint(String message) {
        components.showHint(message);
    }

    public CompletionStage<ApplicationFramework.UserInterface.Toolkit.Desktop.TransferResult> pasteFile(Path file) {
        return clipboard.pasteFile(file);
    }

    public CompletionStage<ApplicationFramework.UserInterface.Toolkit.Desktop.TransferResult> copyFile(Path file) {
        return clipboard.copyFile(file);
    }

    public CompletionStage<String> readClipboardText() {
        return clipboard.readClipboardText();
    }

    public CompletionStage<Void> writeClipboardText(String text) {
        return clipboard.writeClipboardText(text);
    }

    public CompletionStage<Void> writeClipboardFormats(String text, String url) {
        return clipboard.writeClipboardFormats(text, url);
    }

    MainWindowFeed feed() {
        return feed;
    }

    /**
     * Throws once any assembly has started, including one that failed.
     */
    void assertNotAssembled() {
        synchronized (lock) {
            if (assembled) {
                throw new IllegalStateException("the main window is already assembled");
            }
        }
    }

    BoardGames.UserInterface.shortcuts.MainWindowKeys shortcuts() {
        synchronized (lock) {
            return shortcuts;
        }
    }

    /** The main window's board view, or null before the board exists. */
    public BoardGames.UserInterface.Components.board.BoardPanelDriver getBoardView() {
        return components.getBoardView();
    }

    /** Reads the shortcuts again and hands them, and the menus showing them, to the shown window. */
    public void refreshShortcuts() {
        // Uses the application's main window rather than shownWindow, and does nothing until both
        // the window and the shortcuts exist.
        BoardGames.UserInterface.shortcuts.MainWindowKeys keys = shortcuts();
        DesktopWindow window = application.mainWindow();
        if (keys != null && window != null) {
            keys.refresh();
            window.setKeyBindings(keys.bindings());
            window.setMenuBar(keys.menuBar());
        }
    }

    /** The window's key bindings: its shortcuts' bindings, or none without shortcuts. */
    public KeyBindings keyBindings() {
        BoardGames.UserInterface.shortcuts.MainWindowKeys keys = shortcuts();
        return keys == null ? KeyBindings.none() : keys.bindings();
    }

    MainWindowFrame repertoire() {
        return repertoire;
    }

    ShellControls slots() {
        synchronized (lock) {
            return slots;
        }
    }

    DragHighlightPane highlightPane() {
        synchronized (lock) {
            return highlightPane;
        }
    }

    public void commandFailed(String commandName, RuntimeException failure) {
        failures.reportNamedCommandFailure(commandName, failure);
    }

    public void commandFailed(Command<?> command, RuntimeException failure) {
        failures.reportCommandFailure(command, failure);
    }

    /** Shows the view panel with its dialog owner and tab synchronizer. */
    public void showPanel() {
        tabs.openPanelDialog();
    }

    /**
     * Opens the page in the desktop's browser, away from the event thread. The result tells whether
     * the desktop can browse at all; a failure to browse completes the stage exceptionally.
     */
    public CompletionStage<ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult>
            openInBrowser(Path page) {
        // The URI is computed on the calling thread. The browse call runs on the application's
        // background tasks.
        java.net.URI target = page.toUri();
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> desktopAction(
                java.awt.Desktop.Action.BROWSE, desktop -> desktop.browse(target)),
                application.backgroundTasks);
    }

    /**
     * Opens the document with the desktop's application for its type, away from the event thread.
     * The result tells whether the desktop can open files at all.
     */
    public CompletionStage<ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult>
            openDocument(Path document) {
        java.io.File file = document.toFile();
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> desktopAction(
                java.awt.Desktop.Action.OPEN, desktop -> desktop.open(file)),
                application.backgroundTasks);
    }

    /** What opening or browsing needs from the desktop. */
    private interface DesktopCall {
        void run(java.awt.Desktop desktop) throws java.io.IOException;
    }

    /**
     * Returns a false result without calling anything when there is no display, no desktop support
     * or no support for the action. An IOException is rethrown unchecked, so the supplyAsync stage
     * completes exceptionally.
     */
    private static ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult desktopAction(
            java.awt.Desktop.Action action, DesktopCall call) {
        if (java.awt.GraphicsEnvironment.isHeadless() || !java.awt.Desktop.isDesktopSupported()
                || !java.awt.Desktop.getDesktop().isSupported(action)) {
            return new ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult(false);
        }
        try {
            call.run(java.awt.Desktop.getDesktop());
        } catch (java.io.IOException failed) {
            throw new java.io.UncheckedIOException(failed);
        }
        return new ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult(true);
    }

    /**
     * Writes a copy to the clipboard, as {@link #writeClipboardFormats(String, String)}: its text
     * both in the games format and as plain text (the window's write holds no slot for markup).
     */
    public CompletionStage<Void> writeClipboardFormatted(String text, String markup) {
        return writeClipboardFormats(text, text);
    }

    /**
     * Throws while no generation is set. This makes setUpWindow depend on useThemeGeneration
     * having run first.
     */
    private long themeGeneration() {
        synchronized (lock) {
            if (themeGeneration == 0L) {
                throw new IllegalStateException("the main window's theme source is not installed");
            }
            return themeGeneration;
        }
    }

    /**
     * The operations a real process uses: new daemon threads, the failure window and System.exit.
     */
    static findCommand defaultOperations() {
        return new StartupTrace();
    }

    /** Throws once the main window's lifecycle has closed; a closed shell takes no new tabs. */
    void checkAlive() {
        synchronized (lock) {
            if (lifecycle.closed) {
                throw new IllegalStateException("the main window is closed");
            }
        }
    }

    /**
     * Throwable.addSuppressed rejects a throwable suppressing itself, and the identity check skips
     * that case.
     */
    static void addSuppressedIfDistinct(Throwable target, Throwable failure) {
        if (target != failure) {
            target.addSuppressed(failure);
        }
    }

    /**
     * Keeps the first failure as the primary one. For example, null and f gives f; a and f gives a
     * with f suppressed; a and a gives a unchanged.
     */
    static Throwable combineFailures(Throwable target, Throwable failure) {
        if (target == null) {
            return failure;
        }
        addSuppressedIfDistinct(target, failure);
        return target;
    }

}

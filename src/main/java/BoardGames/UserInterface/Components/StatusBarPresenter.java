package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.BackgroundExecutors;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlState;
import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PlanarElement;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewBinding;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.UiIdentifier;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.commands.AnalysisAction;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.Dialogs.SystemInformationDialog;
import BoardGames.UserInterface.flags.ThemeHolder;
import BoardGames.UserInterface.flags.ThemeListener;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.Events.EngineEvent;
import BoardGamesCore.Game.GameListener;
import BoardGamesCore.Game.PositionListener;
import BoardGamesCore.Game.RecordListener;
import BoardGamesCore.Game.StatusListener;
import BoardGamesCore.Game.TextListener;
import BoardGamesCore.Game.Session.ActiveGame;
import BoardGamesCore.Game.Session.GameSession;
import BoardGamesCore.GameRecord.RecordChange;
import BoardGamesCore.GameRecord.Position.PositionEvent;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Logging.Logger;
import CommonLibrary.Properties.Localized.LocalizedText;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Presenter of the main window's status bar: keeps the bar's view in step with the game, the appearance settings and
 * the board's theme path.
 */
public final class StatusBarPresenter implements ViewBinding, BoardPanel, ThemeListener, EngineListener, RecordListener,
        GameListener, StatusListener, PositionListener, TextListener, PropertyListener {
    static final String STATUS_BAR_ID = "shell.statusBar";
    static final String BOARD_READ_ERROR = "The status bar kept its piece pictures: the board could not be read";

    private static final String STATUS_BAR_NAME = "status bar";

    private final BoardGameApplication application;
    private final ToolbarItemModel state = new ToolbarItemModel();
    private final SystemInformationSampler controller;
    private final Executor spriteReader;
    final FailureReporter feed;
    private StatusBar bar;
    private StatusBarViewState view;
    private DisplayContext shownContext;

    // Subscriptions made when the bar is opened.

    private ActiveGame gameSession;
    private BoardGameAppearance appearance;
    private ThemeHolder pathSource;

    private boolean disposed;
    private Path loadedPath;
    private Path pendingPath;
    private long pathRevision;
    private MaterialSprites pendingSelection;

    public StatusBarPresenter(BoardGameApplication application, FailureReporter feed, TaskScheduler scheduler) {
        this(application, feed, SystemInformationSampler.createSource(), scheduler, BackgroundExecutors.DEFAULT);
    }

    StatusBarPresenter(BoardGameApplication application, FailureReporter feed, MemorySampler memorySampler,
            TaskScheduler scheduler, Executor spriteReader) {
        this.application = Objects.requireNonNull(application, "application");
        this.feed = Objects.requireNonNull(feed, "feed");
        this.spriteReader = Objects.requireNonNull(spriteReader, "spriteReader");

        StartupContext routedTo = new StartupContext(this);
        this.controller = new SystemInformationSampler(memorySampler, scheduler, routedTo);
        // Seeds the model before the sampler starts, so the sampler never runs against an unseeded
        // state.
        syncState();
        this.controller.start();
    }

    private void syncState() {
        // Take the initial state from the application's current session.
        int currentTime = application.getActiveSelection();
        state.setBadgeCount(currentTime);

        GameSession session = application.session;
        if (session == null) {
            return;
        }
        ActiveGame currentGame = session.getCurrentGame();
        // This only ever turns highlighting on; a game that is not highlighted leaves the model's
        // value as it was.
        if (currentGame != null && currentGame.isHighlighted()) {
            state.setHighlighted(true);
        }
    }

    @Override
    public String title() {
        return STATUS_BAR_NAME;
    }

    @Override
    public LocalizedText localizedNames(BoardGameLocalization resources) {
        return resources.MAIN_WINDOW_PART_STATUS_BAR;
    }

    /**
     * Builds the bar's current view from the application's state.
     */
    public StatusBarViewState buildView() {
        return state.snapshot(application);
    }

    @Override
    public void refresh() {
        setView(buildView());
    }

    /**
     * Opens the bar with its opening view and subscribes it to the game, the appearance settings and the theme path.
     * May be called only once.
     */
    /** Opens the bar on the view the feed laid out; the same as {@link #open(StatusBarViewState)}. */
    public void applyLayout(Object view) {
        open((StatusBarViewState) view);
    }

    /**
     * The control that shows the status bar in the main window's slot: the bar's root; valid only
     * after the bar is open.
     */
    public PlanarElement control() {
        if (bar == null) {
            throw new IllegalStateException("the status bar is not open");
        }
        return bar.getRoot();
    }

    public void open(StatusBarViewState initial) {
        StatusBarViewState starting = Objects.requireNonNull(initial, "opening");
        // The bar is assigned before subscribe runs, so open cannot be retried after subscribe
        // fails.
        if (bar != null) {
            throw new IllegalStateException("the status bar is already open");
        }

        UiIdentifier uiIdentifier = UiIdentifier.of(STATUS_BAR_ID);

        Path assetsFolder = BoardOverlayBuilder.findAppearanceFile(application);
        List<CaptureRecord> imageList = BoardOverlayBuilder.loadMarkers(assetsFolder, application.gameType);
        
        SetupDelayTask showSystemInfo = new SetupDelayTask(this);
        StartupHandler activateSystemInfo = new StartupHandler(this, "systemInformation", showSystemInfo);
        
        SaveTask openGameOrganizer = new SaveTask(this);
        StartupHandler activateNewGameManager = new StartupHandler(this, "gameOrganizer", openGameOrganizer);
        
        StartupListener showProgress = new StartupListener(this);
        StartupHandler activateProgressBar = new StartupHandler(this, "progress", showProgress);
        StatusBarActivations activations = new StatusBarActivations(activateSystemInfo, activateNewGameManager, activateProgressBar);
        
        bar = new StatusBar(uiIdentifier.asScope(), starting, imageList, activations);
        // An empty marker list counts as nothing loaded. The first updatePath then loads the
        // folder's pictures even when the theme path equals it.
        loadedPath = imageList.isEmpty() ? null : assetsFolder;
        view = starting;
        subscribe();
    }

    /**
     * Returns the bar's root control.
     */
    public Control getBarControl() {
        return Objects.requireNonNull(bar, "the status bar is not open").getRoot();
    }

    /**
     * Returns the bar's retained state.
     */
    MaterialStrip getBarState() {
        return Objects.requireNonNull(bar, "the status bar is not open").getMaterialPanel();
    }

    /**
     * Shows the bar in the given context and starts loading the pictures of the current theme path. The window is
     * attached when the bar has both the shown context and the view, in whichever order they arrive.
     */
    public void show(DisplayContext shownContext) {
        DisplayContext presented = Objects.requireNonNull(shownContext, "shownContext");
        if (this.shownContext != null) {
            throw new IllegalStateException("the status bar was already shown");
        }
        // Set before attaching, so a failed show still counts as shown and cannot be retried.
        this.shownContext = presented;

        try {
            attachShown();
            // Runs only after attachShown succeeds. A failure there skips the first picture load.
            updatePath();
        } catch (RuntimeException error) {
            reportError("The status bar could not show its opening view", error);
        }
    }

    /**
     * Sets the view the bar shows and applies it once the bar can be attached.
     */
    public void setView(StatusBarViewState view) {
        this.view = Objects.requireNonNull(view, "view");
        attachShown();
    }

    /**
     * Attaches the window to the shown context and applies the view, once the bar, the context and the view all exist
     * and the bar's control is showing and not closed.
     */
    private void attachShown() {
        if (bar == null || shownContext == null || view == null) {
            return;
        }
        ControlState status = new ControlState(bar.getRoot().isEnabled(), bar.getRoot().visibility());
        if (status.isClosed() || !status.isShowing()) {
            return;
        }

        bar.attachWindow(shownContext);
        MaterialSprites pending = pendingSelection;
        if (pending != null) {
            // Sprites from a finished load are applied before the view. They are cleared only
            // after the bar has accepted them.
            bar.setMaterialSprites(pending);
            pendingSelection = null;
        }
        bar.setView(view);
        // The memory meter samples while the bar shows views: a suspended sampler starts again.
        controller.start();
    }

    /**
     * Suspends the live clock driver, unless the bar has been disposed.
     */
    public void suspend() {
        if (disposed) {
            return;
        }
        controller.suspend();
    }

    @Override
    public void onRefresh() {
        if (disposed) {
            return;
        }
        // Set first, so a second call does nothing even if stopping fails.
        disposed = true;

        try {
            controller.stop();
        } finally {
            // Listeners are removed even when stopping the sampler throws.
            unsubscribe();
        }
    }

    public void showLine(int col, int line, String annotation) {
        state.showTooltip(col, line, annotation, true);
        notifyFeed();
    }

    public void clear() {
        state.clearTooltip();
        notifyFeed();
    }

    public void setSelection(int count) {
        state.setBadgeCount(count);
        notifyFeed();
    }

    public void setText(String value) {
        state.setSubText(value);
        notifyFeed();
    }

    public void setLabel(String label) {
        state.setText(label);
        notifyFeed();
    }

    public void onPositionChanged(PositionEvent position) {
        notifyFeed();
    }

    public boolean isBusy() {
        return false;
    }

    public void onStateChanged(String toolTip, int col, int line) {
        notifyFeed();
    }

    public void onTextChanged(String text) {
        notifyFeed();
    }

    public void onRecordChanged(RecordChange gameRecord) {
        notifyFeed();
    }

    public void onMessage(String text) {
        state.setActive(true);
        notifyFeed();
    }

    public void onTurnEnded(EngineEvent record) {
    }

    public void onTurnStarted(EngineEvent newState) {
        state.setActive(false);
        notifyFeed();
    }

    public void onGameOver() {
        state.setActive(false);
        notifyFeed();
    }

    public void onGameReset() {
        state.clearText();
        state.setHighlighted(true);
        notifyFeed();
    }

    public void onSettingChanged(Property key) {
        notifyFeed();
    }

    @Override
    public void onUpdate() {
        // The theme path may have changed: reload the pictures if it did.
        updatePath();
    }

    /**
     * Reloads the toolbar's pictures when the appearance path changes, off the UI thread.
     */
    private void updatePath() {
        if (disposed || shownContext == null) {
            return;
        }
        Path selection = currentPath();
        if (selection == null) {
            return;
        }
        if (selection.equals(pendingPath)) {
            // The same path is already loading, and the revision stays as it is so that load's
            // result is still taken.
            return; // Already the load in flight.
        }
        
        // Bumped before the loaded-path check, so a return to the shown path supersedes any load
        // in flight. For example, with A shown and B loading, switching back to A raises the
        // revision, and B's result is then dropped.
        pathRevision += 1L;
        
        // The bar already shows this path's pictures.
        if (selection.equals(loadedPath)) {
            pendingPath = null; 
            return;
        }
        
        pendingPath = selection;

        filterRow task = new filterRow(selection, application.gameType);
        // Captured so that onPathLoaded can recognise a result made stale by a later change.
        long revision = pathRevision;
        rootRow apply = new rootRow(this, revision, selection);
        
        try {
            shownContext.load(task, apply, spriteReader);
        } catch (RuntimeException | Error error) {
            // A load that fails to start goes through the same handler. The revision still
            // matches, so pendingPath is cleared, an Error is rethrown and other failures are
            // reported.
            onPathLoaded(revision, selection, null, error);
        }
    }

    private Path currentPath() {
        Path value = pathSource == null ? null : pathSource.getThemePath();
        if (value == null) {
            return null;
        }
        // Absolute and normalized, so equals treats spellings such as "a/./b" and "a/b" as the
        // same path.
        return value.toAbsolutePath().normalize();
    }

    /**
     * Takes the result of a picture load unless a later load superseded it or the bar has been disposed. On failure
     * the bar keeps its pictures and the error is reported.
     */
    final void onPathLoaded(long revision, Path selection, MaterialSprites sprites, Throwable error) {
        if (revision != pathRevision) {
            return; // Superseded by a later load.
        }
        // Cleared before the disposed check, so a late result never leaves a load marked as in
        // flight.
        pendingPath = null;
        if (disposed) {
            return;
        }

        if (error != null) {
            if (error instanceof Error serious) {
                throw serious;
            }
            // loadedPath is left unchanged, so the same path is tried again on the next update.
            reportError(BOARD_READ_ERROR, error);
            return;
        }
        loadedPath = selection;
        // Held until attachShown next runs with the bar showing.
        pendingSelection = sprites;
        notifyFeed();
    }

    private void notifyFeed() {
        feed.showPanel(this);
    }

    private void subscribe() {
        GameSession session = application.session;
        ActiveGame currentGame = session == null ? null : session.getCurrentGame();
        BoardGameAppearance display = application.appearance;
        ThemeHolder source = application.boardFiles.boardStore;

        // Store the subscription targets before subscribing, so that a failure partway can be unwound by
        // unsubscribe().
        
        gameSession = currentGame;
        appearance = display;
        pathSource = source;
        
        try {
            if (currentGame != null) {
                currentGame.addListener((PositionListener) this);
                currentGame.addListener((StatusListener) this);
                currentGame.addListener((TextListener) this);
                currentGame.addListener((RecordListener) this);
                currentGame.addListener((EngineListener) this);
                currentGame.addListener((GameListener) this);
            }
            
            if (display != null) {
                display.THEME.addListener(this);
                display.ICON_SIZE.addListener(this);
            }

            // Not null-checked. A null theme holder throws here, and the listeners added above are
            // removed again.
            source.addListener(this);
        } catch (RuntimeException | Error error) {
            
            // Undo what was subscribed before the failure.
            
            try {
                unsubscribe();
            } catch (RuntimeException | Error secondary) {
                // Throwable.addSuppressed rejects the throwable itself, which would replace the
                // original error.
                if (secondary != error) {
                    error.addSuppressed(secondary);
                }
            }
            throw error;
        }
    }

    private void unsubscribe() {
        ActiveGame currentGame = gameSession;
        BoardGameAppearance display = appearance;
        ThemeHolder source = pathSource;
        // Cleared before removing the listeners, so a second call does nothing and a failed
        // removal is not retried.
        gameSession = null;
        appearance = null;
        pathSource = null;
        
        if (currentGame != null) {
            currentGame.removeListener((PositionListener) this);
            currentGame.removeListener((StatusListener) this);
            currentGame.removeListener((TextListener) this);
            currentGame.removeListener((RecordListener) this);
            currentGame.removeListener((EngineListener) this);
            currentGame.removeListener((GameListener) this);
        }
        
        if (display != null) {
            display.THEME.removeListener(this);
            display.ICON_SIZE.removeListener(this);
        }
        if (source != null) {
            source.removeListener(this);
        }
    }

    /**
     * Opens the system information dialog, owned by the application window, unless the bar has been disposed. A
     * failure is reported through the feed.
     */
    final void showSystemInformation() {
        if (disposed) {
            return;
        }

        try {
            DesktopWindow owner = application.mainWindow();
            SystemInformationDialog dialog = new SystemInformationDialog(application);
            dialog.show(owner);
        } catch (RuntimeException error) {
            String name = application.localization.SYSTEM_INFORMATION_DIALOG_TITLE.getText();
            // Only RuntimeException is caught. An Error from the dialog passes through.
            feed.reportRuntime(name, error);
        }
    }

    /** Shows a view; the same as {@link #setValue(Object)} (the panel's view is a StatusBarViewState). */
    @Override
    public void setView(Object view) {
        setValue(view);
    }

    @Override
    public void setValue(Object value) {
        // A value of another type throws ClassCastException, and null throws NullPointerException
        // from setView.
        setView((StatusBarViewState) value);
    }

    @Override
    public Object view() {
        return buildView();
    }

    /**
     * Runs the application's game organizer command, unless the bar has been disposed or the command is not
     * available.
     */
    final void showGameOrganizer() {
        if (disposed) {
            return;
        }
        MenuCommands mc = application.menuCommands;
        if (mc == null) {
            return;
        }
        AnalysisAction newGame = mc.newGameCommand;
        if (newGame == null) {
            return;
        }

        BoardActions.runCommand(application, newGame);
    }

    /**
     * Toggles the application's progress display and updates its view, unless the bar has been disposed. A failure
     * is reported through the feed.
     */
    final void showProgress() {
        if (disposed) {
            return;
        }

        try {
            application.toggleProgress();
            application.refreshTabs();
        } catch (RuntimeException error) {
            String name = application.localization.MAIN_WINDOW_PART_STATUS_BAR.getText();
            feed.reportRuntime(name, error);
        }
    }

    /**
     * Shows a memory reading on the bar.
     */
    void addRecord(SystemReading record) {
        String value = record.getLabel();
        long used = record.getUsed();
        long total = record.getTotal();
        state.setMemoryUsage(value, used, total);
        notifyFeed();
    }

    /**
     * Reports a fault through the application's logger, or to the error stream while that logger does not exist yet.
     */
    final void reportError(String message, Throwable error) {
        Logger logger = application.logger;
        // Falls back to the error stream while the application has no logger. A null error prints
        // only the message.
        if (logger != null) {
            logger.error(message, error);
            return;
        }
        PrintStream err = System.err;
        err.println(message);
        if (error != null) {
            error.printStackTrace(err);
        }
    }
}

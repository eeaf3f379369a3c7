/*
 * Window for the repertoire trainer. open goes through showOnce, and a refusal is reported as a
 * second window. createContent builds the session, the drill, the board and the trainer view in
 * that order. attach starts the view and schedules line collection on the collector executor. The
 * result comes back through onDrillLoaded, which either loads the drill or reports the failure and
 * closes. Closing saves the window placement and then releases the drill, the board view and the
 * board model.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.BackgroundExecutor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.Frame;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBinding;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Desktop.AppWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlacementHint;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowStyle;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Dialogs.DialogManager;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RepertoireTrainerWindow extends AppWindow<Void> {

    static final String WINDOW_ID = "repertoireTrainer";
    static final String PLACEMENT_KEY = WINDOW_ID;

    public static final int WIDTH = 820;
    public static final int HEIGHT = 650;

    private static final String REFUSED_SECOND_WINDOW_MESSAGE =
            "Repertoire trainer refused a second window while one is open";
    private static final String OPEN_FAILURE_MESSAGE = "Repertoire trainer failed while opening";
    static final String STEP_FAILURE_MESSAGE =
            "Repertoire trainer could not complete a step and stays open";
    private static final String PLACEMENT_SAVE_FAILURE_MESSAGE =
            "Repertoire trainer could not save its placement";
    private static final String CLOSE_FAILURE_MESSAGE =
            "Repertoire trainer could not let go of its drill";

    private final BoardGameApplication application;
    /**
     * The executor handed to the frame's task runner for line collection in attach.
     */
    private final Executor collectors;
    private final LineCollector lineCollector;
    private final Executor opponentDelay;
    /**
     * The session, drill, board and view are set in createContent and stay null before that, which
     * release checks.
     */
    private RepertoireSession session;
    /**
     * The owner passed to open. A later load failure shows its message over it.
     */
    private WindowOwner window;
    private RepertoireDrill drillSession;
    private BoardModel board;
    private RepertoireTrainer view;
    /**
     * Set in attach and cleared in onClosed. onBoardEvent drops events while it is null.
     */
    private Frame frame;
    /**
     * Turns true once attach has started the view, just before line loading is scheduled.
     */
    boolean attached;

    /**
     * Production wiring: the shared background executor for line collection, the default
     * collector, and the move-delay executor that RepertoireDrill builds.
     */
    public RepertoireTrainerWindow(final BoardGameApplication application) {
        this(application, BackgroundExecutor.SHARED, new DefaultLineCollector(),
                RepertoireDrill.createDelayedExecutor(application));
    }

    // The delay between trainer moves enters here as an executor.
    RepertoireTrainerWindow(final BoardGameApplication application,
                            final Executor collectorExecutor,
                            final LineCollector lineCollector, final Executor delayInjection) {
        super(WINDOW_ID, application.localization.REPERTOIRE_TRAINER_TITLE.text());
        this.application = application;
        this.collectors = Objects.requireNonNull(collectorExecutor, "collectors");
        this.lineCollector = Objects.requireNonNull(lineCollector, "lineCollector");
        this.opponentDelay = Objects.requireNonNull(delayInjection, "opponentDelay");
    }

    public boolean open(final WindowOwner target) {
        window = target;
        final WindowOpener opener = new WindowOpener(this, target);
        try {
            final boolean opened = showOnce(target, opener);
            if (!opened) {
                DialogMessages.reportError(application, REFUSED_SECOND_WINDOW_MESSAGE, null);
            }
            return opened;
        } catch (final RuntimeException | LinkageError e) {
            releaseSafely();
            DialogMessages.reportError(application, OPEN_FAILURE_MESSAGE, e);
            reportOpenFailure(target);
            return false;
        } catch (final Error e) {
            // Other errors also release, but they propagate.
            releaseSafely();
            throw e;
        }
    }

    final void onDrillLoaded(final List<OpeningLine> lines, final Throwable failure) {
        // Results that arrive after shutdown has begun are dropped.
        if (application.isShuttingDown()) {
            return;
        }
        // Errors from collection are rethrown as they are. Other failures are reported below.
        if (failure instanceof final Error error) {
            throw error;
        }
        Throwable cause = failure;
        // No failure means the lines arrived. A load that throws is then handled like a collection
        // failure.
        if (cause == null) {
            try {
                drillSession.loadLines(lines);
                return;
            } catch (final RuntimeException | LinkageError loadError) {
                cause = loadError;
            }
        }
        DialogMessages.reportError(application, OPEN_FAILURE_MESSAGE, cause);
        // The window closes before the failure message is shown over the owner kept from open.
        closeWindow();
        reportOpenFailure(window);
    }

    @Override
    protected Control createContent() {
        // The order matters. The book source comes from the session, the drill needs that source,
        // the board comes from the drill, and the view needs the board and the drill's snapshot.
        session = RepertoireFactory.createSession(application);
        final BookSource bookSource = session.getBookSource();
        final ChangeSink changeSink = new ChangeSink(this);
        drillSession = RepertoireDrill.create(
                application, bookSource, changeSink, opponentDelay);
        board = openBoard(drillSession);
        final var boardModel = drillSession.snapshot();
        final var trainerActions = new TrainerActions(drillSession);
        final var windowCloser = new WindowCloser(this);
        final var failureReport = new FailureReport(application);
        view = new RepertoireTrainer(boardModel, application.localization, trainerActions, board,
                windowCloser, failureReport);
        return view.getContent();
    }

    @Override
    protected List<DialogAction> getControls() {
        return List.copyOf(view.getDialogActions());
    }

    @Override
    protected KeyBinding getTopControl() {
        return view.getCancelBinding();
    }

    @Override
    protected Size getDefaultSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    @Override
    protected WindowStyle getWindowStyle() {
        return WindowStyle.DEFAULT;
    }

    @Override
    protected PlacementHint getPlacementHint() {
        // Placement is loaded under WINDOW_ID, the same key onClosed saves under.
        return DialogManager.placementFor(application, WINDOW_ID).load();
    }

    @Override
    protected void attach(final Frame createdFrame) {
        frame = createdFrame;
        view.start(createdFrame);
        attached = true;
        final DrillLoader loader = new DrillLoader(lineCollector, session);
        final CloseHandler closeHandler = new CloseHandler(this);
        // Collection is scheduled only after the frame is kept and the view has started, so
        // results have a view to reach.
        createdFrame.tasks().run(loader, closeHandler, collectors);
    }

    final void reportOpenFailure(final WindowOwner target) {
        // The window title serves as the message, paired with text suggesting another board.
        final String message = getTitle();
        final String alternative = DialogMessages.chooseAnotherBoardText(application);
        DialogMessages.showMessage(application, target, message, alternative);
    }

    @Override
    protected void onClosed(final WindowPlacement placement) {
        // The frame is cleared first so that board events arriving during the close are ignored.
        frame = null;
        try {
            DialogManager.placementFor(application, WINDOW_ID).save(placement);
        } catch (final RuntimeException e) {
            DialogMessages.reportError(application, PLACEMENT_SAVE_FAILURE_MESSAGE, e);
        }
        releaseSafely();
    }

    void onBoardEvent(final BoardEvent event) {
        // Events that arrive before attach or after close are dropped.
        if (frame == null) {
            return;
        }
        view.showBoardEvent(event);
    }

    Frame getFrame() {
        return frame;
    }

    private void release() {
        try {
            final RepertoireDrill drill = drillSession;
            if (drill != null) {
                drill.close();
            }
        } finally {
            // The board is released even when closing the drill fails. Its view closes first, so
            // a refresh the drill's close queued is dropped rather than read from a closed board.
            if (view != null) {
                view.getBoardView().close();
            }
            if (board != null) {
                board.dispose();
            }
        }
    }

    private void releaseSafely() {
        try {
            release();
        } catch (final RuntimeException e) {
            DialogMessages.reportError(application, CLOSE_FAILURE_MESSAGE, e);
        }
    }

    private BoardModel openBoard(final RepertoireDrill drillSession) {
        // The drill builds its own board view from the application.
        return drillSession.createBoardView(application);
    }

}

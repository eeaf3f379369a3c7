package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardModel;

import BoardGamesCore.Endgame.drill.EndgameSupport;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.resources.lease.EngineResources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The endgame drill window of an application: the drill view ({@link EndgameDrillView}) over
 * an {@link EndgameDrillTrainer} that works with the game's endgame support and the engine. The
 * view's requests reach the trainer through {@link EndgameDrillRequests}; the moves made on the
 * board go to the trainer as typed moves, and a move the squares leave open between promotions is
 * offered as the trainer's promotion choice. The window tells its callback when it ends, so that
 * the drill command's menu entry is refreshed.
 */
public final class EndgameDrillDialog extends BoardGameDialog<Void> {
    static final String ID_KEY = "endgameDrill";
    static final int WIDTH = 620;
    static final int HEIGHT = 820;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "endgame-drill");
        thread.setDaemon(true);
        return thread;
    });
    private EngineResources resources;
    private EndgameDrillTrainer trainer;
    private TrainingBoard board;
    private BoardModel boardModel;
    private EndgameDrillView drill;
    private Runnable onClosed = () -> { };

    private EndgameDrillDialog(BoardGameApplication application) {
        super(application, ID_KEY, application.localization.ENDGAME_DRILLS.text(), ID_KEY,
                false);
    }

    /** The drill window of the application. */
    public static EndgameDrillDialog create(BoardGameApplication application) {
        return new EndgameDrillDialog(Objects.requireNonNull(application, "application"));
    }

    /** Opens the drill over {@code owner}; {@code onClosed} runs when it ends. */
    public void open(DesktopWindow owner, Runnable onClosed) {
        this.onClosed = Objects.requireNonNull(onClosed, "onClosed");
        try {
            if (!attemptOpen(owner, ignored -> finished())) finished();
        } catch (RuntimeException | LinkageError failure) {
            DialogMessages.reportError(application, "The endgame drill failed while opening", failure);
            finished();
        }
    }

    @Override
    protected List<Control> createContent() {
        BoardGameLocalization localization = application.localization;
        GameType gameType = application.gameType;
        resources = application.session.acquireResources();
        EndgameSupport support = resources == null ? null : new EndgameSupport(gameType, resources.engineService());
        DrillStrings strings = DrillStrings.of(localization);
        trainer = new EndgameDrillTrainer(new DrillRequest(strings, null), gameType, support, new Random(),
                materialKey -> application.logger.info("Endgame drill: " + materialKey));
        board = new TrainingBoard(gameType, gameType.getInitialPosition().copy(), this::onMove, this::onChoice);
        try {
            boardModel = board.open(application, strings.title());
        } catch (IOException failure) {
            throw new UncheckedIOException("the endgame drill's board could not be opened", failure);
        }
        Executor delay = CompletableFuture.delayedExecutor(EndgameDrillView.ACCEPT_DELAY_MILLIS,
                TimeUnit.MILLISECONDS);
        EndgameDrillRequests requests = new EndgameDrillRequests(trainer, worker);
        ResultFetcher fetcher = (id, kind, index) -> requests.fetch(id, kind, index).whenComplete((state, failure) ->
                javax.swing.SwingUtilities.invokeLater(this::boardFollows));
        drill = new EndgameDrillView(() -> DrillStrings.of(localization), fetcher, boardModel, delay, this::close, failure -> DialogMessages.reportError(application,
                        "The endgame drill could not complete a step", failure));
        return List.of(drill.getPanel());
    }

    /** Starts the drill once its window shows. */
    @Override
    protected void attachWindow(RootPane window) {
        drill.start(window);
    }

    @Override
    protected void detachWindow() {
        release();
    }

    @Override
    protected void onReload() {
        drill.confirmOrClose();
    }

    /** Closing while a promotion is asked answers it; otherwise the window closes. */
    @Override
    protected boolean confirmClose() {
        if (drill == null || drill.closed) return true;
        drill.confirmOrClose();
        return drill.closed;
    }

    @Override
    protected Object getPreferredSize() {
        return Dimensions.of(WIDTH, HEIGHT);
    }

    /** The trainer's state after a move or promotion choice, shown in the view and on the board. */
    private void show(DrillState state) {
        drill.applyState(state);
        boardFollows();
    }

    /** The board shows the trainer's position, and lets the user move while the user may. */
    private void boardFollows() {
        if (board == null || trainer == null) return;
        DrillView view;
        synchronized (trainer) {
            view = trainer.describe();
        }
        if (view.position() == null) return;
        board.mark(view.shownMove());
        board.show(view.position(), view.handTurnText(), view.userMayMove());
    }

    /** A move made on the board: the trainer takes it in the game's engine notation. */
    private void onMove(Move move) {
        String text = application.gameType.notations().engineNotation().format(move, board.getPosition(),
                AccessibilityOptions.DEFAULT);
        perform(() -> trainer.playMoveText(text));
    }

    /** Several moves fit the squares: the trainer offers them as promotions. */
    private void onChoice(List<Move> candidates) {
        Position from = board.getPosition();
        List<PromotionChoice> choices = new ArrayList<>();
        for (Move candidate : candidates) {
            choices.add(new PromotionChoice(
                    application.gameType.notations().displayNotation().format(candidate, from, AccessibilityOptions.DEFAULT),
                    application.gameType.notations().engineNotation().format(candidate, from, AccessibilityOptions.DEFAULT)));
        }
        perform(() -> trainer.setPromotionChoices(choices));
    }

    private void perform(java.util.function.Supplier<DrillState> step) {
        CompletableFuture.supplyAsync(() -> {
            synchronized (trainer) {
                return step.get();
            }
        }, worker).whenComplete((state, failure) -> javax.swing.SwingUtilities.invokeLater(() -> {
            if (failure != null) DialogMessages.reportError(application, "The endgame drill could not take a move", failure);
            else show(state);
        }));
    }

    private void release() {
        if (boardModel != null) boardModel.close();
        boardModel = null;
        EndgameDrillTrainer closing = trainer;
        EngineResources held = resources;
        if (closing != null || held != null) worker.execute(() -> {
            try {
                if (closing != null) closing.close();
            } finally {
                if (held != null) held.close();
            }
        });
        worker.shutdown();
        resources = null;
    }

    private void finished() {
        Runnable closed = onClosed;
        onClosed = () -> { };
        closed.run();
    }
}

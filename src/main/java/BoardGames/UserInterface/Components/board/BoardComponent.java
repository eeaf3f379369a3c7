/*
 * Builds a board presenter for the application's current game and links it to live updates. create
 * checks the application, makes a fresh BoardGamePanel, builds a view model around it in
 * createController and wraps that in a BoardPresenter with the application's board error handler.
 * attach and detach must be paired: attach registers one BoardStateListener with the session and
 * this object with the board store, and detach takes both away again. Session events reach the
 * session through that listener object, while store updates call onUpdate on this object directly.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.PositionListener;
import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.flags.ThemeListener;
import BoardGames.UserInterface.OnlinePlay.BoardGamePanel;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.engine.session.GameSession;

import java.util.List;
import java.util.Objects;

/**
 * Forwards session position changes and resets to the presenter, and a board chosen in the
 * application's board store to the board's reviewer, but only while attached.
 */
public final class BoardComponent implements PositionListener, ThemeListener {
    private final BoardGameApplication application;
    private final BoardPresenter presenter;
    /**
     * Created once with this object, so that detach removes the very instance attach added.
     */
    private final BoardStateListener listener = new BoardStateListener(this);
    /**
     * Makes a second attach or detach return at once, so neither the session nor the store
     * receives the listener twice.
     */
    private boolean attached;

    private BoardComponent(BoardGameApplication application,
                           BoardPresenter presenter) {
        this.application = application;
        this.presenter = presenter;
    }

    public static BoardComponent create(BoardGameApplication application) {
        // Fails before any building starts, with the message "application", when no application is
        // given.
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        // The view model is built first around the new panel; the presenter then gets it together
        // with the handler BoardActions makes for this application.
        BoardPresenter boardPresenter = BoardPresenter.create(
                createController(boundApplication, BoardGamePanel
                        .create(boundApplication)),
                BoardActions.createErrorHandler(boundApplication));

        return new BoardComponent(boundApplication, boardPresenter);
    }

    /**
     * The variant for the game type supplies the accessible squares. Each square is described
     * through one AccessibilityDescriber, which is also set as the label source and fed into the
     * stage source. The panel is the model for both the view model and the stage source, the
     * localized game name is the view model's name, and PlayerFirstOptions is its appearance
     * source.
     */
    private static BoardViewModel createController(
            BoardGameApplication application,
            BoardGamePanel gamePanel) {
        GameType gameType = application.gameType;
        BoardVariant variant = BoardVariant.forGameType(gameType);
        AccessibilityDescriber accessibilityDescriber =
                new AccessibilityDescriber(application);
        List<AccessibleSquare> accessibleSquares =
                variant.accessibleSquaresFor(
                        new BoardGameCallback(accessibilityDescriber));
        BoardViewModel boardViewModel = BoardViewModel.create(
                gamePanel,
                gameType,
                SettingsStore.loadOrDefault(application),
                GameNames.resolveGameName(application.localization, gameType),
                application.localization.ACCESSIBILITY_EMPTY_SQUARE.text(),
                accessibleSquares,
                new PlayerFirstOptions(application));
        boardViewModel.setLabelSource(accessibilityDescriber);
        boardViewModel.setStageSource(StageSourceFactory.create(
                gamePanel,
                variant,
                accessibilityDescriber,
                new ApplicationStageOptionsSource(application)));

        return boardViewModel;
    }

    public BoardModel getPresenter() {
        return presenter;
    }

    /**
     * Reads application.session only now: with no session, only the store listener is added, and a
     * session set later gets no listener until detach and attach run again.
     */
    public void attach() {
        if (attached) {
            return;
        }

        attached = true;
        GameSession session = application.session;
        if (session != null) {
            session.listeners().add(listener);
        }
        application.boardFiles.boardStore.addListener(this);
    }

    /**
     * Removes the store listener first, then reads the session again and removes the listener from
     * whichever session is current; with no session it stops after the store.
     */
    public void detach() {
        if (!attached) {
            return;
        }

        attached = false;
        application.boardFiles.boardStore.removeListener(this);
        GameSession session = application.session;
        if (session == null) {
            return;
        }

        session.listeners().remove(listener);
    }

    @Override
    public void onPositionChanged(Position position) {
        presenter.refreshPosition(position);
    }

    @Override
    public void onReset() {
        // A reset refreshes the whole presentation rather than pushing one position.
        presenter.refreshPresentation();
    }

    /** The board store holds another board: the reviewer tells the board to show that board's folder. */
    @Override
    public void onUpdate() {
        // Reads the store's theme path at the moment of the update and hands it to notifySaved on
        // the model behind the presenter's presentation.
        presenter.presentation.getModel().notifySaved(application.boardFiles.boardStore.getThemePath());
    }

    /**
     * Picks the earlier position by ply: ply 1 compares against the session's start position, and
     * a later ply against the stored position for ply - 1. The new side is always the current
     * position. For example, ply 3 previews from getPosition(2) to getCurrentPosition(). A null
     * move or a ply below 1 returns without touching the presenter.
     */
    private void showMove(Move<?, ?> move, int ply) {
        if (move == null || ply < 1) {
            return;
        }

        GameSession session = application.session;
        Position oldGamePosition = ply == 1 ?
                session.getStartPosition() :
                session.getPosition(ply - 1);
        Position newGamePosition = session.getCurrentPosition();
        presenter.previewMove(oldGamePosition, move, newGamePosition);
    }
}

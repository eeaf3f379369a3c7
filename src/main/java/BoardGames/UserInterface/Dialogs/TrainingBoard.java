package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.AccessibilityDescriber;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPresenter;
import BoardGames.UserInterface.Components.board.BoardVariant;
import BoardGames.UserInterface.Components.board.BoardViewModel;
import BoardGames.UserInterface.Components.board.PieceNamer;
import BoardGames.UserInterface.Components.board.PositionReviewer;
import BoardGames.UserInterface.Components.board.SettingsStore;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The board of a training window (guess the move, blunder study): it shows the session's position
 * and hands each move the player makes on it to the session; a move the player's squares leave
 * open between several goes to the session as a choice.
 */
final class TrainingBoard extends PositionReviewer {
    private final Consumer<Move> moves;
    private final Consumer<List<Move>> choices;
    private Position position;
    /** Whether the player may move now. */
    private boolean interactive;
    private String label = "";
    /** The move the board marks, or null. */
    private Move marked;

    TrainingBoard(final GameType gameType, final Position position, final Consumer<Move> moves,
            final Consumer<List<Move>> choices) {
        super(gameType, null);
        this.position = Objects.requireNonNull(position, "position");
        this.moves = Objects.requireNonNull(moves, "moves");
        this.choices = Objects.requireNonNull(choices, "choices");
    }

    /** Shows the position, with the label the board reads out, and lets the player move on it or not. */
    void show(final Position shown, final String shownLabel, final boolean playerMoves) {
        position = Objects.requireNonNull(shown, "shown");
        label = Objects.requireNonNull(shownLabel, "shownLabel");
        interactive = playerMoves;
        notifyPositionChanged(position);
    }

    /** Marks the move (null for none) on the board from the next position shown. */
    void mark(final Move move) {
        marked = move;
    }

    /**
     * Opens the board's view over this reviewer; its failures go to the application's board error
     * handler.
     *
     * @throws IOException when the board theme the appearance names cannot be read
     */
    BoardModel open(final BoardGameApplication application, final String title) throws IOException {
        final GameType gameType = application.gameType;
        final AccessibilityDescriber describer = new AccessibilityDescriber(application);
        final List<String> pieceNames = BoardVariant.forGameType(gameType).pieceNames(new PieceNamer(describer));
        final BoardViewModel model = BoardViewModel.create(this, gameType, SettingsStore.boardStyle(application),
                title, application.getLocalization().ACCESSIBILITY_EMPTY_SQUARE.text(), pieceNames,
                SettingsStore.boardOptions(application));
        model.setLabelSource(describer);
        return BoardPresenter.create(model, BoardActions.createErrorHandler(application));
    }

    @Override
    public Move getLastMove() {
        return marked;
    }

    @Override
    protected boolean canMove() {
        return interactive;
    }

    @Override
    protected String getLabel() {
        return label;
    }

    @Override
    protected boolean canBranch() {
        return false;
    }

    @Override
    protected boolean isInteractive() {
        return interactive;
    }

    /**
     * While the player may move, any square can be picked: a piece's square starts a move and the
     * next square picked ends it.
     */
    @Override
    protected boolean canSelectSquare(final int square) {
        return interactive && position.hasLegalMoves();
    }

    @Override
    protected boolean canDropOn(final int square) {
        return false;
    }

    @Override
    protected void loadPosition(final Position loaded) {
        position = loaded;
        notifyPositionChanged(position);
    }

    @Override
    public Position getPosition() {
        return position;
    }

    @Override
    protected void applyMove(final Move move, final boolean forPrimary) {
        moves.accept(move);
    }

    /** Several moves fit the player's squares: the session offers them as a choice. */
    @Override
    protected void chooseAndApplyMove(final List<Move> candidates, final Position from, final boolean forPrimary) {
        choices.accept(List.copyOf(candidates));
    }

    @Override
    protected Move chooseMove(final List<Move> candidates, final Position from) {
        // Candidates are offered through chooseAndApplyMove and the session's choice.
        return null;
    }
}

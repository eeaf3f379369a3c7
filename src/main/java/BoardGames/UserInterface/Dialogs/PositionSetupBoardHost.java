package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.board.PositionReviewer;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

/**
 * Board host for the setup board. It plays no moves: square edits and loaded positions go to the
 * dialog's position, which the host shows.
 */
final class PositionSetupBoardHost extends PositionReviewer {

    /** The dialog whose position the host shows. */
    private final PositionSetupDialog owner;

    /**
     * Creates the host.
     *
     * @param owner    the dialog whose position the host shows
     * @param gameType the application's game
     */
    PositionSetupBoardHost(PositionSetupDialog owner, GameType gameType) {
        super(gameType, null);
        this.owner = owner;
    }

    /** The setup plays no moves. */
    @Override
    protected boolean canMove() {
        // No moves are played, so edits reach the dialog only through placePiece and loadPosition.
        return false;
    }

    /** No move is played, so there is no label. */
    @Override
    protected String getLabel() {
        return "";
    }

    /** The setup has no move tree to branch. */
    @Override
    protected boolean canBranch() {
        return false;
    }

    /** The setup board is not interactive in the reviewer's sense. */
    @Override
    protected boolean isInteractive() {
        return false;
    }

    /** No square is selected for a move. */
    @Override
    protected boolean canSelectSquare(int square) {
        return false;
    }

    /** Every square accepts a drop. */
    @Override
    protected boolean canDropOn(int square) {
        return true;
    }

    /** Copies {@code movePosition} into the dialog's position and shows it. */
    @Override
    protected void loadPosition(Position movePosition) {
        // The position is copied into the dialog's live object rather than replacing it, so the
        // dialog and the host keep sharing one position.
        Position livePosition = owner.position;
        livePosition.copyFrom(movePosition);
        notifyPositionChanged(livePosition);
    }

    /** The dialog's position, shared with the dialog. */
    @Override
    public Position getPosition() {
        // The field is read on every call, so a position replaced by the start or empty buttons is
        // seen here.
        return owner.position;
    }

    /** Passes a square edit on to the dialog. */
    @Override
    public void placePiece(int moveIndex, boolean isSquareClick) {
        // A square click is passed as nonDragged, so it only clears the square. A drop places the
        // selected piece.
        owner.applyMoveIndex(moveIndex, isSquareClick);
    }

    /** Moves are not recorded. */
    @Override
    protected void applyMove(Move move, boolean isMultiHop) {
    }

    /** No move is chosen. */
    @Override
    protected Move chooseMove(List<Move> moves, Position result) {
        // Returns null because the setup never chooses a move.
        return null;
    }
}

package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.board.PositionReviewer;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;
import java.util.Objects;

/// Shows the trainer's current position while player input depends on whether
/// the timed opponent is waiting for a move.
final class RepertoireBoard extends PositionReviewer {
	private final RepertoireDrill trainer;
	private Position currentPosition;
	/**
	 * true keeps the display locked: canSelectSquare is false and isInteractive reports false. The
	 * trainer passes false on the player's turn.
	 */
	private boolean interactive=true;
	/// Creates the reviewer-backed presentation model for one drill.
	///
	/// @param gameType     game type of the drill
	/// @param position     initial line position
	/// @param trainer      coordinator receiving accepted moves
	RepertoireBoard(GameType gameType, Position position, RepertoireDrill trainer) {
		super(gameType, null);
		currentPosition=Objects.requireNonNull(position, "position");
		this.trainer=Objects.requireNonNull(trainer, "trainer");
	}
	/// Switches between the locked display and player move entry, then repaints.
	void setInteractive(boolean interactive) {
		this.interactive=interactive;
		notifyPositionChanged(currentPosition);
	}
	/// Repaints a confirmed repertoire or line position.
	@Override public void refreshPosition(Position position) {
		currentPosition=Objects.requireNonNull(position, "replacement");
		notifyPositionChanged(currentPosition);
	}
	@Override protected boolean canMove() {
		return !interactive;
	}
	@Override protected String getLabel() {
		return trainer.feedbackText();
	}
	@Override protected boolean canBranch() {
		return true;
	}
	@Override protected boolean isInteractive() {
		return !interactive;
	}
	@Override protected boolean canSelectSquare(int square) {
		return !interactive && currentPosition!=null && currentPosition.hasLegalMoves();
	}
	@Override protected boolean canDropOn(int square) {
		return false;
	}
	@Override protected void loadPosition(Position position) {
		currentPosition=position;
		notifyPositionChanged(currentPosition);
	}
	@Override public Position getPosition() {
		return currentPosition;
	}
	/**
	 * Every move entered on the board goes to the trainer, which accepts it or rejects it against
	 * the repertoire.
	 */
	@Override protected void applyMove(Move move, boolean ignored) {
		trainer.onMove(move);
	}
	/**
	 * Several candidate moves lock the board and are offered to the trainer as hint rows. An empty
	 * list leaves the board unchanged.
	 */
	@Override protected void chooseAndApplyMove(List<Move> moves, Position position, boolean ignored) {
		var legalMoves=List.copyOf(moves);
		if(legalMoves.isEmpty())
			return;
		interactive=true;
		notifyPositionChanged(currentPosition);
		trainer.setHintMoves(legalMoves);
	}
	@Override protected Move chooseMove(List<Move> moves, Position position) {
		// Always null: candidates are resolved through chooseAndApplyMove and the trainer's hint
		// rows.
		return null;
	}
}

package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.Model.Game.GameSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Moves the game to a position of the Game Theory page: the moves from the root that reach it.
 * Where the shown line already has those moves, the position is selected on it. Otherwise, with
 * the from flag the line is kept and the remaining moves are played from the last shared one (a
 * new variant where the line goes on differently); without it the shown line's moves are replaced.
 */
final class MoveAction {

	private final GameSession session;
	private final List<Move> moves;
	private final boolean from;
	private final String label;

	MoveAction(GameSession session, List<Move> moves, boolean from, String label) {
		this.session = Objects.requireNonNull(session, "session");
		this.moves = List.copyOf(moves);
		this.from = from;
		this.label = label;
	}

	/**
	 * Makes the move; an illegal move throws.
	 *
	 * @return the outcome, naming no source row
	 */
	RequestOutcome run() {
		if (!session.hasGame()) {
			throw new IllegalStateException("no game is open to move to "
					+ (label == null ? "the position" : label));
		}
		List<Move> line = session.getMoves(Integer.MAX_VALUE);
		int shared = 0;
		while (shared < line.size() && shared < moves.size()
				&& line.get(shared).equals(moves.get(shared))) {
			shared++;
		}
		if (shared == moves.size()) {
			session.selectPly(shared);
		} else if (from) {
			session.selectPly(shared);
			for (Move move : moves.subList(shared, moves.size())) {
				session.playMove(move.copy(), true);
			}
		} else {
			session.setMoves(new ArrayList<>(moves), true);
		}
		return RequestOutcome.forSource(0L);
	}
}

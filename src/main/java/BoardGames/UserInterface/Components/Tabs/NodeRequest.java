package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.List;
import java.util.Objects;

/**
 * A game line as the Game Theory tab captured it from the model: the record, the line's name, a
 * copy of its root position and copies of its moves from the root.
 */
final class NodeRequest {

	final RecordSummary record;
	final String line;
	final Position root;
	final List<Move> moves;

	NodeRequest(RecordSummary record, String line, Position root, List<Move> moves) {
		this.record = record;
		this.line = line;
		this.root = Objects.requireNonNull(root, "root");
		this.moves = List.copyOf(moves);
	}
}

package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The rows of a variant shown in the move list name the variant, so its row menu can promote or delete it. */
class MoveListVariantRowsTest {

	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	void rowsOfTheShownVariantBelongToItAndTheEarlierRowsToTheMainLine() throws Exception {
		MoveNotation uci = GameType.Chess.notations().engineNotation();
		GameEntry game = new GameEntry(GameType.Chess);
		Position position = game.initialPosition().copy();
		for (String text : List.of("e2e4", "c7c5", "d2d4")) {
			Move move = uci.parse(text, position);
			game.addMove(RecordSummary.MAIN, move, position);
			position.play(move.copy());
		}
		game.addLine("variant 1", RecordSummary.MAIN, 2);
		Position branch = game.positionAt(RecordSummary.MAIN, 2);
		game.addMove("variant 1", uci.parse("g1f3", branch), branch);

		MoveListState state = new RowBuilder(game, "variant 1", 3, uci, Side.WHITE, null, false, Set.of(), false,
				false, false).build(1L);
		List<String> owners = new ArrayList<>();
		for (FriendCandidateComparator row : state.rows()) {
			owners.add(state.variantIds().get(row.variantIndex()));
		}
		// The start row, e4 and c5 are the main line's; Nf3 is the variant's, and only it is a variant row.
		assertEquals(List.of("main", "main", "main", "variant 1"), owners);
		assertEquals(RecordSummary.MAIN, state.variantIds().getFirst());
	}
}

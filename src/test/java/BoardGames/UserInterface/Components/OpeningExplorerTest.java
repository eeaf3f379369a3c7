/*
 * Builds a small opening book of three games after "e4 e5": two continue with Nf3 Nc6 and one with
 * Bc4 Bc5. Their results are a white win, a draw and a black win. The tests ask OpeningExplorer
 * for a line's summary and its next moves, and check that unknown and empty lines have no games.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.OpeningBook.BookEntry;
import BoardGamesCore.OpeningBook.BookIndex;
import BoardGamesCore.OpeningBook.BookStatistics;

import org.junit.jupiter.api.Test;

/** The opening explorer over a small book: a line's results and the moves played next from it. */
class OpeningExplorerTest {

	/**
	 * A fresh book on each call, so no test sees another's state.
	 */
	static BookStatistics book() {
		BookIndex index = new BookIndex();
		index.add("e4 e5", new BookEntry(1, 19000L, GameResult.WHITE_WINS, (short) 1800, (short) 1700, "Nf3", "Nc6",
				"A", "B", Colour.WHITE));
		index.add("e4 e5", new BookEntry(2, 19001L, GameResult.DRAW, (short) 1900, (short) 1750, "Nf3", "Nc6",
				"C", "D", Colour.WHITE));
		index.add("e4 e5", new BookEntry(3, 19002L, GameResult.BLACK_WINS, (short) 1600, (short) 1650, "Bc4", "Bc5",
				"E", "F", Colour.WHITE));
		return new BookStatistics(index, false);
	}

	@Test
	void summarisesALineAndGroupsItsNextMoves() {
		// All three games share the line, so the count is 3 with 1 draw; wins, draws and losses
		// together must cover each game once.
		OpeningSummary summary = OpeningExplorer.getOpeningSummary("e4 e5", book(), 2);
		assertEquals(3, summary.getGameCount());
		assertEquals(1, summary.getDraws());
		assertEquals(summary.getGameCount(), summary.getWins() + summary.getDraws() + summary.getLosses());

		// Grouped by next move: Nf3 was played in 2 games and Bc4 in 1, so the list holds 2 moves
		// with the most played first.
		NextMoves next = OpeningExplorer.getOpeningMoves("e4 e5", book(), 5);
		assertEquals("Nf3", next.moves().getFirst().move());
		assertEquals(2, next.moves().getFirst().count());
		assertEquals(2, next.moves().size());
	}

	@Test
	void anUnknownOrEmptyLineHasNoGames() {
		// "d4" appears in no entry, so its summary counts 0 games; the empty line must give no
		// next moves at all.
		assertEquals(0, OpeningExplorer.getOpeningSummary("d4", book(), 2).getGameCount());
		assertTrue(OpeningExplorer.getOpeningMoves("", book(), 5).isEmpty());
	}
}

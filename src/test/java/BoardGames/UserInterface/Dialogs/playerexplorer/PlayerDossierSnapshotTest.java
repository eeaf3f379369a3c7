/*
 * Fills an opening database with three games, two of them Anna Smith's, and checks the dossier
 * that PlayerExplorerFactory builds for her key and for an unknown key. The summary counts, the
 * games list and the opening groups are all drawn from the matched games only.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.OpeningBook.OpeningEntry;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A player's dossier from the opening database: the opening summary, the games list and the groups. */
class PlayerDossierSnapshotTest {

	/**
	 * Anna is White and wins the first game, and Black and draws the second. The third, between
	 * Carl and Dan, has no date and shares no player with her.
	 */
	private static DossierContext context() {
		OpeningDatabase database = new OpeningDatabase();
		database.addGame(new OpeningEntry(1, (byte) 20, "Club", "Anna Smith", 2100, "Bob Jones", 2000, 11L,
				"e4 e5 Nf3"), GameResult.WHITE_WINS, LocalDate.of(2020, 1, 5));
		database.addGame(new OpeningEntry(1, (byte) 30, "Open", "Bob Jones", 2010, "Anna Smith", 2120, 12L, "d4 d5"),
				GameResult.DRAW, LocalDate.of(2021, 3, 1));
		database.addGame(new OpeningEntry(1, (byte) 40, "Cup", "Carl", 1900, "Dan", 1950, 13L, "c4"),
				GameResult.BLACK_WINS, null);
		// A context over the database alone, with a databases folder path.
		return new DossierContext(database, null, null, Path.of("databases"), true);
	}

	@Test
	void summarisesListsAndGroupsThePlayersGames() {
		// The flags 1, 2, 4 and 8 are combined, and the player is named by a lower-case hyphenated
		// key.
		DossierSnapshot dossier = PlayerExplorerFactory.createDossier(1L, "anna-smith", 1 | 2 | 4 | 8, context());
		DossierSummary summary = dossier.summary();
		// Two games: one win and one draw, one as White and one as Black, with two different
		// opening lines.
		assertEquals(List.of(2, 1, 1, 0, 1, 1, 2), List.of(summary.games(), summary.wins(), summary.draws(),
				summary.losses(), summary.whiteGames(), summary.blackGames(), summary.distinctOpenings()));
		// The first and last days, as epoch days, are the dates of her two games; the undated
		// third game does not affect them.
		assertEquals(LocalDate.of(2020, 1, 5).toEpochDay(), summary.firstDay());
		assertEquals(LocalDate.of(2021, 3, 1).toEpochDay(), summary.lastDay());
		// All three games were scanned, and two matched.
		assertEquals(3, summary.scannedGames());
		assertEquals(2, summary.matchedGames());
		assertEquals(2, dossier.openingLines().size());
		List<GameListEntry> games = dossier.gameLists();
		// Colour 1 marks the game she played as White and 2 the game as Black; the offsets are the
		// values the entries were built with.
		assertEquals(List.of(1, 2), List.of(games.get(0).colour(), games.get(1).colour()));
		assertEquals(List.of("1-0", "1/2-1/2"), List.of(games.get(0).result(), games.get(1).result()));
		assertEquals(List.of(11L, 12L), List.of(games.get(0).offset(), games.get(1).offset()));
		assertEquals(2, dossier.openingGroups().size());
	}

	@Test
	void anUnknownPlayerHasAnEmptyDossier() {
		// A key that matches no one gives zero games and empty lists.
		DossierSnapshot dossier = PlayerExplorerFactory.createDossier(1L, "nobody", 1 | 2 | 4 | 8, context());
		assertEquals(0, dossier.summary().games());
		assertTrue(dossier.gameLists().isEmpty());
		assertTrue(dossier.openingGroups().isEmpty());
	}
}

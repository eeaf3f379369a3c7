/*
 * Feeds tournament entries straight into TournamentTableBuilder.buildFromEntries, with a fixed
 * label set and a warning sink, and checks the tables it returns. The first test gives as many
 * entries as the stated game count, so no warning is expected, and reads the ranked statistics and
 * the cross table. The second states more games than it gives entries and expects one warning and
 * a partial note on the tables.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Colour;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The tournament tables built from a few games, as the tournament window loads them. */
class TournamentTableBuilderTest {

    /**
     * The first five labels come back as the table titles, in this order; "partial" is the text
     * the second test looks for in a table's message.
     */
    private static final TournamentLabels LABELS = new TournamentLabels("Cross", "Stats", "Results", "Seats",
            "Head to head", "Player", "Score", "Won", "Drawn", "Lost", "Forfeits", "Points", "vs", "no seats",
            "partial");

    /**
     * The cells of one data row of the given table, with rows counted from 0.
     */
    private static List<String> cells(TournamentTable table, int row) {
        return table.rows().get(row).cells();
    }

    @Test
    void standingsRankPlayersByScoreAndCountResults() {
        List<String> warnings = new ArrayList<>();
        // The last two entries add nothing to any count: g4 has an empty Black name and g5 a
        // result of NONE, so Bob keeps his two losses and Ann two counted games.
        List<TournamentTable> tables = TournamentTableBuilder.buildFromEntries(List.of(
                new TournamentEntry("Ann", "Bob", Colour.WHITE, "g1"),
                new TournamentEntry("Cid", "Ann", Colour.DRAWN, "g2"),
                new TournamentEntry("Bob", "Cid", Colour.BLACK, "g3"),
                new TournamentEntry("Bob", "", Colour.WHITE, "g4"),
                new TournamentEntry("Ann", "Cid", Colour.NONE, "g5")), 5, LABELS, warnings::add);

        assertEquals(List.of("Cross", "Stats", "Results", "Seats", "Head to head"),
                tables.stream().map(TournamentTable::title).toList());
        TournamentTable stats = tables.get(1);
        // Ann 1½ (win, draw), Cid 1½ (draw, win), Bob 0; equal scores keep the order of first play.
        assertEquals(List.of("1", "Ann", "1", "1", "0", "2", "1\u00bd"), cells(stats, 0));
        assertEquals(List.of("2", "Cid", "1", "1", "0", "2", "1\u00bd"), cells(stats, 1));
        assertEquals(List.of("3", "Bob", "0", "0", "2", "2", "0"), cells(stats, 2));
        // Five entries for a stated count of five, so the builder reports nothing.
        assertTrue(warnings.isEmpty(), "no limit was reached");

        TournamentTable results = tables.get(2);
        // The players head the opponent columns in this fixed order, which differs from both the
        // ranking and the order of first play.
        assertEquals(List.of("#", "Player", "Bob", "Ann", "Cid", "Score"), results.headers());
        // Each result cell pairs the points with the game's reference. Ann's own column stays
        // empty, and g5 leaves no mark in her Cid cell.
        assertEquals(List.of("1", "Ann", "1 g1", "", "\u00bd g2", "1\u00bd"), cells(results, 0));
    }

    @Test
    void fewerEntriesThanGamesMarkEveryTablePartial() {
        List<String> warnings = new ArrayList<>();
        List<TournamentTable> tables = TournamentTableBuilder.buildFromEntries(List.of(
                new TournamentEntry("Ann", "Bob", Colour.BLACK, "g1")), 3, LABELS, warnings::add);

        // One entry against a stated count of three gives exactly one warning, and the warning
        // names the count.
        assertEquals(1, warnings.size());
        assertTrue(warnings.getFirst().contains("3 games supplied"), warnings.getFirst());
        assertTrue(tables.get(1).message().contains("partial"), tables.get(1).message());
    }
}

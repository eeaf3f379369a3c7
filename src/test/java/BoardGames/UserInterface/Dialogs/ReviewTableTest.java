/*
 * Tests the game review hub's table model. One test checks that withCheck returns a new table with
 * a raised revision and leaves the original's ticks alone. Another checks how column ids map to
 * positions, headings, cells and widths. The last checks that unticking a row through the hub
 * dialog's selection handler clears its check. table() builds a two-row table of pending games
 * with five column names and no ticks.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CheckChange;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game review hub's table: ticks, column ids, headings and cells. */
class ReviewTableTest {

    private static ReviewTable table() {
        return new ReviewTable(1L, List.of("#", "Game", "Evaluation", "Accuracy", "Blunders"),
                List.of(ReviewRow.pending("Smith - Jones"), ReviewRow.pending("Brown - Green")),
                new boolean[] {false, false});
    }

    @Test
    void tickingARowGivesANewTableAndLeavesTheOldOne() {
        ReviewTable before = table();
        ReviewTable after = before.withCheck(1, true);
        assertArrayEquals(new boolean[] {false, true}, after.getChecks());
        assertArrayEquals(new boolean[] {false, false}, before.getChecks());
        // Each withCheck raises the revision by exactly one.
        assertEquals(before.getRevision() + 1, after.getRevision());
        // A pending game has no blunders, so a ticked pending row offers none to study.
        assertFalse(after.hasCheckedBlunders());
    }

    @Test
    void columnsAreNumberedInStepsOfTenAndCellsReadTheirRow() {
        ReviewTable table = table();
        assertEquals(50L, table.checkColumn());
        assertEquals(2L, table.getColumnPosition(30L));
        TextSink heading = new TextSink();
        // writeHeading takes an index into the name list: 1 gives "Game", and 5, one past the five
        // names, throws below.
        table.writeHeading(1L, heading);
        assertEquals("Game", heading.contents());
        TextSink number = new TextSink();
        // Row 1 in the "#" column reads "2", so the number shown is the row's index plus one.
        table.writeCell(1L, 0L, number);
        assertEquals("2", number.contents());
        assertThrows(IndexOutOfBoundsException.class, () -> table.writeHeading(5L, new TextSink()));
        // The Game column, which holds the players' names, is wider than the number column.
        assertTrue(table.getColumnWidth(1L) > table.getColumnWidth(0L));
    }

    @Test
    void aGameTheUserUnticksInTheHubIsLeftOut(@TempDir Path home) {
        BoardGameApplication application = TestApplication.chess(home);
        // A record must be set first so that the collection's game 1 exists for the hub to review.
        application.session.setRecord(application.session.createRecord());
        GameReviewHubDialog hub = new GameReviewHubDialog(application,
                List.of(application.session.getRecordCollection().getGame(1)), null, 1,
                GameReviewHubDialog.TIME_BUDGET_NANOS);
        hub.createControls();
        // A newly built hub starts with its game ticked.
        assertTrue(hub.getTableModel().isChecked(0));
        // The check box reports through the hub's column renderer, built for column 10.
        hub.onSelectionChanged(new CheckChange(hub.getTableModel().getRowId(0), 10L, true, false));
        assertFalse(hub.getTableModel().isChecked(0));
    }
}

package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

import org.junit.jupiter.api.Test;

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
        table.writeHeading(1L, heading);
        assertEquals("Game", heading.contents());
        TextSink number = new TextSink();
        table.writeCell(1L, 0L, number);
        assertEquals("2", number.contents());
        assertThrows(IndexOutOfBoundsException.class, () -> table.writeHeading(5L, new TextSink()));
        assertTrue(table.getColumnWidth(1L) > table.getColumnWidth(0L));
    }
}

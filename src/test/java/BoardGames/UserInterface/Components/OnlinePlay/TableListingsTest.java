/*
 * Checks that TableListings turns lobby rows into cards and filters table records. Each card test
 * builds a ResultRow, passes its components to buildTableCard in order and inserts the current
 * time after row.h(). It then reads the clock text, the table state, the seat ownership or the
 * urgency from the card. The filter test checks a finished record against two option sets that
 * differ only in their last flag.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The lobby's cards and filter, built by TableListings from the rows the lobby model gives. */
class TableListingsTest {

    @Test
    void aPlayingLiveTableOfTheLobbyModelShowsItsRunningClocks() {
        // X to move, its time running out 95 s from now; O, waiting, has 3725 s.
        long now = 1_000_000L;
        // Both stored readings are in milliseconds; the third value is a deadline 95 000 ms after
        // now.
        ClockState clocks = new ClockState(900_000L, 3_725_000L, now + 95_000L, true, true, true);
        ResultRow row = new ResultRow(7L, "alice", lobby.protocol.GameStatus.PLAYING, lobby.protocol.TableType.LIVE,
                SeatOwnership.MINE, "Your turn", "Rapid", clocks, 0L, false);

        // now is passed explicitly, so the running clock is worked out from the deadline and this
        // fixed time, not the system clock.
        TableCard card = TableListings.buildTableCard(row.a(), row.b(), row.c(), row.d(), row.e(), row.f(), row.g(),
                row.h(), now, row.i(), row.j());

        // The mover shows 95 s as 1:35. The waiting side's 3 725 000 ms is 3725 s, or 62 min 5 s,
        // shown in hours and minutes with the seconds dropped as 1h 02m.
        assertEquals("1:35 / 1h 02m", card.clockText());
        assertSame(TableState.LIVE, card.e());
        assertSame(SeatOwnership.MINE, card.h());
    }

    @Test
    void aMoverWithoutAClockShowsNoTimeInsteadOfARunOutClock() {
        // X to move has no clock (negative reading); O, waiting, has 3725 s.
        ClockState clocks = new ClockState(900_000L, 3_725_000L, -1L, true, true, true);
        // Same row as above except for the mover's negative reading.
        ResultRow row = new ResultRow(7L, "alice", lobby.protocol.GameStatus.PLAYING, lobby.protocol.TableType.LIVE,
                SeatOwnership.MINE, "Your turn", "Rapid", clocks, 0L, false);

        TableCard card = TableListings.buildTableCard(row.a(), row.b(), row.c(), row.d(), row.e(), row.f(), row.g(),
                row.h(), 1_000_000L, row.i(), row.j());

        // A negative reading gives dashes, not a time computed as run out, while the waiting side
        // still shows 1h 02m.
        assertEquals("--:-- / 1h 02m", card.clockText());
        // No clock means no urgency either: the card must stay calm.
        assertSame(ClockUrgency.CALM, card.urgency());
    }

    @Test
    void aFinishedTableOfTheLobbyModelIsConcludedAndShowsNoClock() {
        // The clocks still hold time, but a finished table must ignore them.
        ClockState clocks = new ClockState(100_000L, 100_000L, 0L, true, true, true);
        ResultRow row = new ResultRow(8L, "bob", lobby.protocol.GameStatus.FINISHED, lobby.protocol.TableType.TIMED,
                SeatOwnership.FINISHED, "Finished", "Postal", clocks, 0L, false);

        TableCard card = TableListings.buildTableCard(row.a(), row.b(), row.c(), row.d(), row.e(), row.f(), row.g(),
                row.h(), 5_000L, row.i(), row.j());

        // A concluded card has an empty clock text and the CONCLUDED state, even though the row
        // carries clocks.
        assertEquals("", card.clockText());
        assertSame(TableState.CONCLUDED, card.e());
    }

    @Test
    void theFilterReadsAGameStatusAsTheTableStatus() {
        // A finished real-time record; only its status matters to the filter here.
        online.protocol.GameRecord2 finished = new online.protocol.GameRecord2(3L, "", online.protocol.TableType.REAL_TIME,
                online.protocol.GameStatus.FINISHED, online.protocol.TimeControl.RAPID, 1, 2, "a", "b", false, false,
                false, 0);
        // The two option sets differ only in their last flag. When that flag is false the finished
        // record must be hidden; when it is true the record must pass.
        RowOptions hideConcluded = new RowOptions(true, true, true, true, true, true, false);
        RowOptions showAll = new RowOptions(true, true, true, true, true, true, true);

        assertFalse(TableListings.matchesFilter(finished, hideConcluded));
        assertTrue(TableListings.matchesFilter(finished, showAll));
    }
}

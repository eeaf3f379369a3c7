package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The seats drawn again for any change at the table (a chat message) keep the time run since the table's record came. */
class SeatClockTest {

    @TempDir
    Path home;

    @Test
    void theMoversSeatCountsOnFromTheTablesRecordAndTheOtherStands() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        // After 1.e4 white has 14:00 left and black, to move, 13:00.
        LobbyCardClockTest.atRunningTable(application);
        OnlinePlayController table = OnlinePlayController.create(application, () -> { }, new SeatExits() {
            @Override public boolean canExitWhite() { return false; }
            @Override public boolean canExitBlack() { return false; }
        });
        Thread.sleep(50);

        assertTrue(SeatedTableSnapshots.seatView(table, new SeatStatusModel(), false).getClockMillis() <= 780_000 - 50);
        assertEquals(840_000, SeatedTableSnapshots.seatView(table, new SeatStatusModel(), true).getClockMillis());
    }
}

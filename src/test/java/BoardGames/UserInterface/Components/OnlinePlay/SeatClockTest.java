package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.GameRecord.GameRecord;

import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Model.GameStatus;
import OnlineProtocol.Model.TableType;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The seats drawn again for any change at the table (a chat message) keep the time run since the table's record came. */
class SeatClockTest {

    @TempDir
    Path home;

    /** Signed in as player 7; requests over it are not sent anywhere. */
    private static final class SignedIn implements OnlineProtocol.Client.ClientSession {
        @Override public boolean isOpen() { return true; }
        @Override public int getPlayerId() { return 7; }
        @Override public Services.Accounts.OnlinePlayer getUser() { return null; }
    }

    @Test
    void theMoversSeatCountsOnFromTheTablesRecordAndTheOtherStands() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        application.session.start(null, new GameRecord());
        OnlinePlayManager manager = new OnlinePlayManager(application.session);
        application.onlinePlay = manager;
        manager.setSession(new SignedIn());
        // After 1.e4 white has 14:00 left and black, to move, 13:00.
        manager.handleMessage(new TableRecord(5, "Rapid", TableType.values()[0], GameStatus.RUNNING, 0, 2, 15, 7, 8,
                "alice", "bob", 840_000, 780_000, 0, 1));
        OnlinePlayController table = OnlinePlayController.create(application, () -> { }, new SeatExits() {
            @Override public boolean canExitWhite() { return false; }
            @Override public boolean canExitBlack() { return false; }
        });
        Thread.sleep(50);

        assertTrue(SeatedTableSnapshots.seatView(table, new SeatStatusModel(), false).getClockMillis() <= 780_000 - 50);
        assertEquals(840_000, SeatedTableSnapshots.seatView(table, new SeatStatusModel(), true).getClockMillis());
    }
}

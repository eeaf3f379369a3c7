package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TickListener;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsScope;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;

import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Model.GameStatus;
import OnlineProtocol.Model.TableType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The lobby card of the user's running table shows both seats' times, and the mover's counts down. */
class LobbyCardClockTest {

    @TempDir
    Path home;

    /** Signed in as player 7; requests over it are not sent anywhere. */
    private static final class SignedIn implements OnlineProtocol.Client.ClientSession {
        @Override public boolean isOpen() { return true; }
        @Override public int getPlayerId() { return 7; }
        @Override public Services.Accounts.OnlinePlayer getUser() { return null; }
    }

    /**
     * The application's online play, signed in as player 7 at table 5: 15 minutes a side, and after
     * 1.e4 the user (white) has 14:00 left and black, to move, 13:00.
     */
    static void atRunningTable(BoardGameApplication application) {
        application.session.start(null, new GameRecord());
        OnlinePlayManager manager = new OnlinePlayManager(application.session);
        application.onlinePlay = manager;
        manager.setSession(new SignedIn());
        manager.handleMessage(new TableRecord(5, "Rapid", TableType.values()[0], GameStatus.RUNNING, 0, 2, 15, 7, 8,
                "alice", "bob", 840_000, 780_000, 0, 1));
    }

    @Test
    void theCardOfARunningTableCountsDownTheMoversTimeBesideTheOthers() {
        BoardGameApplication application = TestApplication.chess(home);
        long before = System.currentTimeMillis();
        atRunningTable(application);

        LobbyComponent lobby = LobbyComponent.create(SemanticsScope.of("lobbyTest"),
                LobbyController.create(OnlineLobbyController.create(application, new SeatStatusModel())),
                (BoardGameLocalization) application.localization);
        ContentHost host = ContentHost.builder().content(lobby.getView()).build();
        lobby.attach(host);
        List<Control> shown = new ArrayList<>();
        collect(host, shown);

        // The lobby's clock pulse runs while a timed game is listed; each beat brings the cards to the time.
        assertTrue(shown.stream().anyMatch(c -> c instanceof TickListener pulse && pulse.isRunning()));
        lobby.getContent().advanceClocks(before + 5_500);
        assertEquals(List.of("14:00 / 12:54"), clockTexts(host));
        lobby.getContent().advanceClocks(before + 65_500);
        assertEquals(List.of("14:00 / 11:54"), clockTexts(host));
    }

    /** The clock lines of the lobby's cards. */
    private static List<String> clockTexts(Control root) {
        List<Control> shown = new ArrayList<>();
        collect(root, shown);
        return shown.stream().filter(c -> c instanceof OnlineCard card && card.getGameId() == 5)
                .map(c -> ((Caption) ((OnlineCard) c).getContent()).detail()).toList();
    }

    private static void collect(Control control, List<Control> into) {
        into.add(control);
        for (Control child : control.getChildren()) {
            collect(child, into);
        }
    }
}

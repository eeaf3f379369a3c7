/*
 * Checks the Online Events section and page against one proxy that stands in for OnlinePlayView.
 * That proxy answers three getters itself and records every other call it receives. A second proxy
 * returns the name of whichever text method is called, so a status text reads as the name of its
 * key. Section actions, page card events and key strokes are each mapped to the adapter request
 * they produce. The last test closes tournament windows on an OnlineTableRegistry whose lobby
 * service records whether a game was opened or watched.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;

import OnlinePlay.Protocol.TableResult;

import org.junit.jupiter.api.Test;

import java.awt.EventQueue;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Online Events section and page: the tournament actions and the page's cards reach the events
 * adapter's requests through the OnlinePlayView join, and a tournament window closed on a game
 * opens the game's table for a player of it and watches it otherwise.
 */
class OnlineEventsPageTest {

    /** The adapter's calls, as "name arguments", answering true, 0 or the texts' own names. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each test builds a fresh pair of proxies, but all of them record into the same calls list of
     * this test instance.
     */
    private OnlinePlayView model() {
        OnlineEventsText texts = (OnlineEventsText) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnlineEventsText.class}, (proxy, method, args) -> method.getName());
        return (OnlinePlayView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnlinePlayView.class}, (proxy, method, args) -> {
                    // Default methods run their own body, so only the abstract calls they reach
                    // get recorded.
                    if (method.isDefault()) {
                        return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    switch (method.getName()) {
                        case "getSettings": return texts;
                        case "getSeatCount": return 0;
                        case "getTableId": return 5L;
                        default:
                    }
                    // Arguments appear as a list, so a call with 41 is recorded as
                    // "registerForTournament [41]".
                    calls.add(method.getName() + (args == null ? "" : " " + List.of(args)));
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    /**
     * Collects names only from direct OnlineCard children, which leaves out the create card and
     * any other control.
     */
    private static List<String> cardNames(Control grid) {
        List<String> names = new ArrayList<>();
        for (Control child : grid.getChildren()) {
            if (child instanceof OnlineCard card) {
                names.add(card.caption().name());
            }
        }
        return names;
    }

    @Test
    void tournamentActionsReachTheAdapterRequests() {
        // The selection callback does nothing here, because only adapter calls are checked.
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });

        // The mapping below pairs these seven actions in order with the seven recorded requests,
        // so disconnect leads to openTournamentList and selectRow(9) leads to spectateTable [9].
        assertTrue(section.disconnect().toCompletableFuture().join().accepted());
        section.cancelPending();
        section.offerDraw(41L);
        section.resignGame(41L);
        section.startGame(41L);
        section.selectRow(9L);
        section.refresh();

        assertEquals(List.of("openTournamentList", "openGameHistory", "registerForTournament [41]",
                "withdrawFromTournament [41]", "startTournament [41]", "spectateTable [9]", "requestEvents"), calls);
        // The texts proxy makes the loading text read as its key name, statusIdle.
        assertEquals("statusIdle", section.getStatusText(), "a refresh shows the loading text");
    }

    @Test
    void anOfflineTournamentOfTheListIsDownloadedAndAnUnknownOneIsNot() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });
        // The rows list feeds the offline tournaments (12, Spring cup), and the player records
        // feed the online ones (1, 16 players).
        section.onPageOfRows(List.of(new SeatRecordView(12L, "Spring cup", "club", 2, 8, 3, false)), 0L, false,
                List.of(new PlayerRecord(1L, "Ann", 1, 2, 300, 5, 16)));

        // Unknown tournament 99 is refused without any adapter call, while 12 is accepted and
        // requests its download with a second value of 0.
        assertEquals(false, section.downloadOfflineGames(99L).toCompletableFuture().join().accepted());
        assertTrue(section.downloadOfflineGames(12L).toCompletableFuture().join().accepted());
        assertEquals(List.of("downloadTournament [12, 0]"), calls);
        OnlineEventsSnapshot shown = section.snapshot();
        assertEquals("Spring cup", shown.offlineTournaments().getFirst().name());
        assertEquals(16, shown.onlineTournaments().getFirst().playerCount());
    }

    @Test
    void theCardsCreateRegisterAndDownloadTournaments() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });
        section.onPageOfRows(List.of(new SeatRecordView(12L, "Spring cup", "club", 2, 8, 3, false)), 0L, false,
                List.of(new PlayerRecord(1L, "Ann's arena", 1, 2, 300, 5, 16)));
        List<Throwable> failures = new ArrayList<>();
        // Both failure callbacks go into one list, so any failure from the page shows up in the
        // final check.
        OnlineEventsPage page = OnlineEventsPage.create(section, failures::add, failures::add,
                GameNames.getLocalization());

        // One card a tournament, then the create card.
        assertEquals("Ann's arena", cardNames(page.getOnlineCards().getContent()).getFirst());
        // Each grid holds one tournament card plus the create card.
        assertEquals(2, page.getOnlineCards().getContent().getChildren().size());
        assertEquals("Spring cup", cardNames(page.getOfflineCards().getContent()).getFirst());
        assertEquals(2, page.getOfflineCards().getContent().getChildren().size());

        // In order, these give openTournamentList, openGameHistory, registerForTournament [1] and
        // downloadTournament [12, 0]; the two table toggles only switch isShowingOffline.
        page.onOnlineCreate(new CardEvent(0L, "pointer"));
        page.onOfflineCreate(new CardEvent(0L, "pointer"));
        page.onOnlineSelected(new CardEvent(1L, "pointer"));
        page.onOfflineSelected(new CardEvent(12L, "keyboard"));
        page.onAllTablesSelected();
        assertTrue(section.isShowingOffline());
        page.onLiveTablesSelected();
        assertFalse(section.isShowingOffline());

        assertEquals(List.of("openTournamentList", "openGameHistory", "registerForTournament [1]",
                "downloadTournament [12, 0]"), calls);
        assertEquals(List.of(), failures);
    }

    /** One keystroke on a tournament's card, a press then a release, registers for it once. */
    @Test
    void aKeystrokeOnATournamentCardRegistersOnce() throws Exception {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });
        section.onPageOfRows(List.of(), 0L, false, List.of(new PlayerRecord(1L, "Ann's arena", 1, 2, 300, 5, 16)));
        OnlineEventsPage page = OnlineEventsPage.create(section, failure -> { }, failure -> { },
                GameNames.getLocalization());
        // The tournament card comes first and the create card after it.
        OnlineCard card = (OnlineCard) page.getOnlineCards().getContent().getChildren().getFirst();
        KeyStroke enter = new KeyStroke(new Key("ENTER"), KeyModifiers.none());
        KeyContext context = new KeyContext(card, KeyModifiers.none());

        card.onKeyPressed(enter, context);
        // Draining the event queue after both the press and the release lets any work they queued
        // run before the single expected call is checked.
        EventQueue.invokeAndWait(() -> { });
        card.onKeyReleased(enter, context);
        EventQueue.invokeAndWait(() -> { });

        assertEquals(List.of("registerForTournament [1]"), calls);
    }

    @Test
    void whileOnlyLiveTablesAreListedOnlyTheAllTablesButtonCanBePressed() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });
        OnlineEventsPage page = OnlineEventsPage.create(section, failure -> { }, failure -> { },
                GameNames.getLocalization());

        assertFalse(section.isShowingOffline());
        assertTrue(page.getAllTablesButton().isEnabled());
        assertFalse(page.getLiveTablesButton().isEnabled());
    }

    @Test
    void aGameChosenInTheTournamentWindowOpensForItsPlayersAndIsWatchedOtherwise() {
        // INLINE runs the application's tasks in place, so the registry reacts within the test.
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                InlineTaskScope.INLINE);
        List<String> answers = new ArrayList<>();
        // Opening a game is recorded as "open id" and watching one as "watch id", with the account
        // being player 7.
        OnlineTableRegistry registry = new OnlineTableRegistry(application, new LobbyService() {
            public boolean isReady() { return true; }
            public void showConfirm(lobby.client.requests.LobbyRequest request, String message) { }
            public void showConfirmThen(lobby.client.requests.LobbyRequest request, String message, Runnable then) { }
            public void fetchGameList(long id, Consumer<List<protocol.online.TournamentStanding>> consumer) { }
            public void fetchPlayerList(long id, Consumer<List<protocol.online.TournamentStanding>> consumer) { }
            public void fetchEntryList(long id, Consumer<List<protocol.online.TournamentGame>> consumer) { }
            public String labelForCode(int code) { return "p" + code; }
            public int getPendingCount() { return 7; }
            public void acceptInvite(long id) { answers.add("open " + id); }
            public void declineInvite(long id) { answers.add("watch " + id); }
            public boolean isConnected() { return true; }
            public Object getAccount() { return 7L; }
            public void refreshTournaments(byte gameType) { }
            public void followSummaries(Consumer<? super OnlinePlay.Protocol.SeatRecord> consumer) { }
        });

        // The result that names 7, the account, opens table 30; the one naming 4 only watches 31.
        registry.onTableClosed(30L, null, new TableResult(30L, 3, 7));
        registry.onTableClosed(31L, null, new TableResult(31L, 3, 4));
        // A table closed without a result leads to neither opening nor watching.
        registry.onTableClosed(32L, null, null);

        assertEquals(List.of("open 30", "watch 31"), answers);
    }
}

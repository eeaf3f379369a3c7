package BoardGames.UserInterface.Components.OnlinePlay;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Online Events section's tournament actions reach the events adapter's requests through the
 * OnlinePlayView join: create, register, withdraw, start, spectate and download.
 */
class OnlineEventsSectionTest {

    /** The adapter's calls, as "name arguments", answering true, 0 or the texts' own names. */
    private final List<String> calls = new ArrayList<>();

    private OnlinePlayView model() {
        OnlineEventsText texts = (OnlineEventsText) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnlineEventsText.class}, (proxy, method, args) -> method.getName());
        return (OnlinePlayView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnlinePlayView.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    switch (method.getName()) {
                        case "getSettings": return texts;
                        case "getSeatCount": return 0;
                        case "getTableId": return 5L;
                        default:
                    }
                    calls.add(method.getName() + (args == null ? "" : " " + List.of(args)));
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    @Test
    void tournamentActionsReachTheAdapterRequests() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });

        assertTrue(section.disconnect().toCompletableFuture().join().accepted());
        section.cancelPending();
        section.offerDraw(41L);
        section.resignGame(41L);
        section.startGame(41L);
        section.selectRow(9L);
        section.refresh();

        assertEquals(List.of("openTournamentList", "openGameHistory", "registerForTournament [41]",
                "withdrawFromTournament [41]", "startTournament [41]", "spectateTable [9]", "requestEvents"), calls);
        assertEquals("statusIdle", section.getStatusText(), "a refresh shows the loading text");
    }

    @Test
    void anOfflineTournamentOfTheListIsDownloadedAndAnUnknownOneIsNot() {
        OnlineEventsSection section = OnlineEventsSection.create(model(), selection -> { });
        section.onPageOfRows(List.of(new SeatRecordView(12L, "Spring cup", "club", 2, 8, 3, false)), 0L, false,
                List.of(new PlayerRecord(1L, "Ann", 1, 2, 300, 5, 16)));

        assertEquals(false, section.downloadOfflineGames(99L).toCompletableFuture().join().accepted());
        assertTrue(section.downloadOfflineGames(12L).toCompletableFuture().join().accepted());
        assertEquals(List.of("downloadTournament [12, 0]"), calls);
        OnlineEventsSnapshot shown = section.snapshot();
        assertEquals("Spring cup", shown.offlineTournaments().getFirst().name());
        assertEquals(16, shown.onlineTournaments().getFirst().playerCount());
    }
}

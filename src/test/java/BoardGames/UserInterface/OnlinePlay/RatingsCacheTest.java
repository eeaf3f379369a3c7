package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.threading.Scheduler;
import auth.credentials.UserCredential;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import network.client.ApiClient;
import network.model.HistoryEntry;
import network.model.LeaderboardEntry;
import network.model.response.HistoryPage;
import network.model.response.LeaderboardPage;
import network.server.StandInServer;
import org.junit.jupiter.api.Test;

class RatingsCacheTest {

    private static final byte CHESS = 1;
    private static final int LOCAL_USER = 7;

    private final List<int[]> nameRequests = new ArrayList<>();
    private int changes;
    /**
     * Not final, so a test can switch the reported game type after a request has begun.
     */
    private byte gameType = CHESS;

    private final RatingsCacheHost host = new RatingsCacheHost() {
        // Each call returns a fresh scheduler that runs tasks at once on the calling thread and
        // reports being both the event thread and the current thread, so posted work never waits.
        @Override public Scheduler getScheduler() { return new Scheduler() {
            @Override public void post(Runnable task) { task.run(); }
            @Override public void submit(Runnable task) { task.run(); }
            @Override public boolean isEventThread() { return true; }
            @Override public boolean isCurrentThread() { return true; }
        }; }
        @Override public byte getGameType() { return gameType; }
        @Override public int getLocalUserId() { return LOCAL_USER; }
        // Keeps each requested id array so a test can check which users had their names looked up.
        @Override public void requestUserNames(int[] userIds) { nameRequests.add(userIds); }
        @Override public void notifyChanged() { changes++; }
        @Override public void logError(String context, Exception ex) { }
        @Override public void onFetched(ApiClient client, long epoch, ApiClient result, PendingRequest request) { }
    };

    /**
     * The Runnable::run executor does background work inline, so the assertions right after
     * refreshRatings already see its result.
     */
    private final RatingsCache cache = new RatingsCache(host, Runnable::run);

    /**
     * Row id n gets rating 100_000 + 100n, peak 110_000 and n as its last field, which the
     * assertions read as the game count; row 7 thus has rating 100_700, shown as 1007.
     */
    private static LeaderboardPage page(int rows) {
        return new LeaderboardPage(IntStream.rangeClosed(1, rows)
                .mapToObj(id -> new LeaderboardEntry(id, 100_000 + id * 100, 110_000, id)).toList());
    }

    @Test
    void aRefreshFetchesTheRatingsFromTheServer() throws Exception {
        try (StandInServer server = StandInServer.start("localhost", 0, 0);
             ApiClient client = new ApiClient("localhost", server.port())) {
            // These two accounts are the only leaderboard rows the test expects, one of them for
            // the host's local user id.
            server.addAccount(3, "ann", "token-a", new byte[32]);
            server.addAccount(LOCAL_USER, "bob", "token-b", new byte[32]);
            // Signs the client in as the account whose id equals the host's local user id.
            client.send(new UserCredential("bob", "token-b"));
            // Generation 5 must be active, or the refresh below would start no request.
            cache.setActive(5, true);

            cache.refreshRatings(client, 5, (byte) 0);

            final LeaderboardEntry[] rows = cache.getLeaderboard();
            assertArrayEquals(new int[] {3, LOCAL_USER},
                    Arrays.stream(rows).mapToInt(LeaderboardEntry::getUserId).sorted().toArray());
            final LeaderboardEntry local = Arrays.stream(rows).filter(row -> row.getUserId() == LOCAL_USER).findFirst().orElseThrow();
            assertEquals(local.getRating(), cache.getRatingFor(LOCAL_USER));
            // getRating is the stored rating divided by 100 and rounded, so 100_700 would give
            // 1007.
            assertEquals(Math.round(local.getRating() / 100.0), cache.getRating());
            assertFalse(cache.hasPending());
            assertEquals(1, changes);
        }
    }

    @Test
    void aRefreshKeepsOnePageAndTakesTheLocalPlayersRow() {
        cache.setActive(3, true);
        final PendingRatingsRefresh request = cache.beginRatingsRequest(3, CHESS, (byte) 0);
        assertNull(cache.beginRatingsRequest(3, CHESS, (byte) 0), "a second refresh waits for the first");

        // One row past MAX_ROWS; the assertions below imply MAX_ROWS is 25, so row 26 is dropped
        // and only signals that more rows exist.
        cache.applyRatingsRefresh(request, page(RatingsCache.MAX_ROWS + 1), null, null);

        assertEquals(RatingsCache.MAX_ROWS, cache.getLeaderboard().length);
        assertTrue(cache.hasMore());
        assertEquals(1007, cache.getRating());
        assertEquals(100_700, cache.getRatingFor(LOCAL_USER));
        assertEquals(1100, cache.getPeak());
        // Row 7's last field is 7, so here the game count happens to equal LOCAL_USER.
        assertEquals(LOCAL_USER, cache.getGameCount());
        assertEquals(102_500, cache.getRatingFor(25));
        assertEquals(0, cache.getRatingFor(26));
        // Names are requested once, for exactly the kept ids 1 to 25; sorting both sides makes
        // their order irrelevant.
        assertArrayEquals(IntStream.rangeClosed(1, 25).toArray(), IntStream.of(nameRequests.getFirst()).sorted().toArray());
        assertFalse(cache.hasPending());
        assertEquals(1, changes);
    }

    @Test
    void withoutALeaderboardRowTheHistoryGivesTheLocalNumbers() {
        cache.setActive(1, true);
        final PendingRatingsRefresh request = cache.beginRatingsRequest(1, CHESS, (byte) 0);
        // The first entry's rating 151_250 and peak 160_000 are the values the assertions expect
        // to be used.
        final HistoryPage history = new HistoryPage(List.of(new HistoryEntry(2L, 151_250, 160_000),
                new HistoryEntry(1L, 150_000, 150_000)));

        cache.applyRatingsRefresh(request, new LeaderboardPage(List.of()), history, null);

        // 151_250 / 100 is 1512.5, which rounds up to 1513; 160_000 gives a peak of 1600, and the
        // two entries give a game count of 2.
        assertEquals(1513, cache.getRating());
        assertEquals(1600, cache.getPeak());
        assertEquals(2, cache.getGameCount());
        assertEquals(2, cache.getHistory().length);
        assertFalse(cache.hasMore());
    }

    @Test
    void staleRepliesAreDropped() {
        cache.setActive(1, true);
        final PendingRatingsRefresh old = cache.beginRatingsRequest(1, CHESS, (byte) 0);
        // Moving on to generation 2 makes the token begun under generation 1 stale.
        cache.setActive(2, true);
        cache.applyRatingsRefresh(old, page(3), null, null);
        assertEquals(0, cache.getLeaderboard().length);
        assertEquals(0, changes);

        final PendingRatingsRefresh current = cache.beginRatingsRequest(2, CHESS, (byte) 0);
        // The host now reports a game type other than the CHESS the request was begun with, so the
        // reply must be discarded.
        gameType = 2;
        cache.applyRatingsRefresh(current, page(3), null, null);
        assertEquals(0, cache.getLeaderboard().length);
        assertFalse(cache.hasPending(), "a reply for another game type frees the token");

        assertNull(cache.beginRatingsRequest(1, CHESS, (byte) 0), "an old generation cannot start a request");
        cache.setActive(2, false);
        assertNull(cache.beginRatingsRequest(2, CHESS, (byte) 0), "an inactive session starts none");
    }

    @Test
    void aLeaderboardPageSetsItsOffsetEvenWhenTheFetchFailed() {
        cache.setActive(4, true);
        // A negative offset combined with a failed (null) fetch still leaves the offset at 0, so
        // paging never goes before the first row.
        final PendingLeaderboardPage request = cache.beginLeaderboardRequest(4, CHESS, (byte) 0, -25);
        cache.applyLeaderboardPage(request, null);
        assertEquals(0, cache.getOffset());

        final PendingLeaderboardPage next = cache.beginLeaderboardRequest(4, CHESS, (byte) 0, 25);
        cache.applyLeaderboardPage(next, page(RatingsCache.MAX_ROWS));
        assertEquals(25, cache.getOffset());
        assertEquals(RatingsCache.MAX_ROWS, cache.getLeaderboard().length);
        // Exactly MAX_ROWS rows and no extra row means there is no further page.
        assertFalse(cache.hasMore());
    }
}

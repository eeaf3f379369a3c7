package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.threading.Scheduler;
import network.client.ApiClient;
import network.model.HistoryEntry;
import network.model.LeaderboardEntry;
import network.model.Rating;
import network.model.response.HistoryPage;
import network.model.response.LeaderboardPage;
import network.model.response.RatingsSnapshot;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Caches the local game type's ratings, the current leaderboard window and the rating history.
 * <p>
 * Fetches run on the executor passed at construction and post their results to the UI thread,
 * where they are applied in one step. A pending request token tied to the session epoch drops
 * any reply that lands after the session changed or the game type no longer matches.
 */
final class RatingsCache
{
    /*
     * Rows kept per leaderboard page. Fetches ask for one row more, so an overflowing result
     * shows that further pages exist.
     */
    static final int MAX_ROWS = 25;

    final RatingsCacheHost host;
    private final Executor executor;
    final Scheduler scheduler;

    /**
     * These are in hundredths. getRating and getPeak round them for display, while getRatingFor
     * and getPeakFor return the stored value unrounded.
     */
    private volatile int rating;
    private volatile int peak;
    private volatile int gameCount;
    private volatile List<Rating> ratings = List.of();
    private final ArrayList<LeaderboardEntry> leaderboard = new ArrayList<>();
    private final ArrayList<HistoryEntry> history = new ArrayList<>();
    private volatile int leaderboardOffset;
    private volatile boolean morePages;

    /**
     * A reply is applied only while its token is still the pending one, carries this epoch and the
     * session is active.
     */
    private long epoch;
    private boolean active;
    private PendingRequest pending;

    RatingsCache(RatingsCacheHost host, Executor executor)
    {
        this.host = Objects.requireNonNull(host);
        this.executor = Objects.requireNonNull(executor);
        this.scheduler = Objects.requireNonNull(host.getScheduler());
    }

    /**
     * Ratings are stored in hundredths and Math.round rounds halves up, so 152349 shows as 1523,
     * 152350 as 1524, and -150 as -1.
     */
    int getRating() { return toDisplay(rating); }

    int getPeak() { return toDisplay(peak); }

    int getGameCount() { return gameCount; }

    List<Rating> getRatings() { return ratings; }

    /**
     * The stored rating of the given user: the cached local value for the local user, otherwise
     * the user's row in the current leaderboard window, or {@code 0} if there is none.
     */
    int getRatingFor(int userId)
    {
        // Id 0 always yields 0, even if a leaderboard row carries that id.
        if (userId == 0) return 0;
        // This is answered from the cached local values, which may have come from the history
        // fallback rather than from a leaderboard row.
        if (userId == host.getLocalUserId()) return rating;

        var entry = findEntry(userId);
        return entry != null ? entry.getRating() : 0;
    }

    int getPeakFor(int userId)
    {
        if (userId == 0) return 0;
        if (userId == host.getLocalUserId()) return peak;

        var entry = findEntry(userId);
        return entry != null ? entry.getPeak() : 0;
    }

    int getGamesFor(int userId)
    {
        // The count is looked up in the leaderboard window only, for the local user too.
        if (userId == 0) return 0;

        var entry = findEntry(userId);
        return entry != null ? entry.getGames() : 0;
    }

    private LeaderboardEntry findEntry(int userId)
    {
        // Every read and write of the list holds its monitor, so a lookup never sees a
        // half-applied page.
        synchronized (leaderboard)
        {
            for (var currentEntry : leaderboard)
                if (currentEntry.getUserId() == userId) return currentEntry;
        }

        return null;
    }

    HistoryEntry[] getHistory()
    {
        synchronized (history)
        {
            // This returns a copy, so callers can iterate while a later apply clears and refills
            // the list.
            return history.toArray(HistoryEntry[]::new);
        }
    }

    LeaderboardEntry[] getLeaderboard()
    {
        synchronized (leaderboard)
        {
            return leaderboard.toArray(LeaderboardEntry[]::new);
        }
    }

    int getOffset() { return leaderboardOffset; }

    boolean hasMore() { return morePages; }

    /**
     * Fetches the ratings, the first leaderboard page and the history for the current game type
     * and the given category, unless the session is not current or a request is already pending.
     */
    void refreshRatings(ApiClient client, long generation, byte categoryId)
    {
        if (client == null) return;

        // The game type is captured here; the apply drops the reply if the host's game type
        // changed in between.
        var request = beginRatingsRequest(generation, host.getGameType(), categoryId);
        if (request != null) executor.execute(new SetupListener(this, client, request));
    }

    /**
     * Fetches a single leaderboard page at the given offset, clamping any negative value to zero.
     * <br>
     * The fetch asks for {@link #MAX_ROWS} {@code + 1} rows: the extra row signals further pages
     * and is dropped before the page reaches the cache.
     */
    void loadLeaderboardPage(ApiClient client, long generation, byte categoryId, int offset)
    {
        if (client == null) return;

        // A negative offset becomes 0, so -25 fetches the first page.
        var request = beginLeaderboardRequest(generation, host.getGameType(), categoryId, Math.max(0, offset));
        if (request != null) executor.execute(new LeaderboardPageFetchTask(this, client, request));
    }

    /*
     * Creates and records the pending token for a request, or returns {@code null} if the
     * session is not current or another request is still pending.
     */
    PendingRatingsRefresh beginRatingsRequest(long generation, byte gameTypeId, byte categoryId)
    {
        // This is refused while any request is pending, so a second refresh is dropped, not
        // queued.
        if (!isCurrent(generation)) return null;

        var request = new PendingRatingsRefresh(generation, gameTypeId, categoryId);
        pending = request;
        // The offset rewinds as soon as the refresh starts, before its reply arrives.
        this.leaderboardOffset = 0;
        return request;
    }

    PendingLeaderboardPage beginLeaderboardRequest(long generation, byte gameTypeId, byte categoryId,
                                                   int offset)
    {
        if (!isCurrent(generation)) return null;

        var request = new PendingLeaderboardPage(generation, gameTypeId, categoryId, Math.max(0, offset));
        pending = request;
        return request;
    }

    private boolean isCurrent(long generation)
    {
        // Because a pending request blocks this check, only one fetch of either kind is in flight
        // at a time.
        return active && generation == this.epoch && pending == null;
    }

    /**
     * Sets the cache {@code epoch} and whether the session is {@code active}. Any pending request
     * is dropped, and an inactive session clears the cached state.
     */
    void setActive(long epoch, boolean active)
    {
        this.epoch = epoch;
        this.active = active;
        // Clearing the token makes any in-flight reply fail isPending, even when the epoch is
        // unchanged.
        pending = null;
        if (!active) reset();
    }

    /*
     * Moves the cache to a new active epoch. If the given request is still the pending one it is
     * re-stamped with the new epoch; otherwise the pending request is dropped.
     */
    void confirmPending(PendingRequest request, long epoch)
    {
        this.epoch = epoch;
        this.active = true;
        // If another request was pending, it is abandoned rather than carried into the new epoch.
        if (pending != request) { pending = null; return; }
        request.epoch = epoch;
    }

    void applyRatingsRefresh(PendingRatingsRefresh request, LeaderboardPage page,
                             HistoryPage historyPage, RatingsSnapshot snapshot)
    {
        // A reply for a request that is no longer pending leaves the current pending token alone.
        if (!isPending(request))
            return;

        if (request.gameType != host.getGameType())
        {
            // The token is released so that a fresh request can start under the new game type.
            pending = null;
            return;
        }

        var names = new IntOpenHashSet();
        var localUserId = host.getLocalUserId();
        // These are cleared first, so a player missing from the page ends at 0 unless the history
        // fallback below applies.
        this.rating = 0;
        this.peak = 0;
        this.gameCount = 0;

        // List.copyOf keeps later changes to the snapshot's list out of getRatings.
        if (snapshot != null && snapshot.getRatings() != null)
            this.ratings = List.copyOf(snapshot.getRatings());
        else
            ratings = List.of();

        synchronized (leaderboard)
        {
            leaderboard.clear();
            morePages = false;

            if (page != null && page.getEntries() != null)
            {
                var entries = page.getEntries();
                // With 26 entries, morePages is set and 25 rows are kept; with exactly 25, all are
                // kept and morePages stays false.
                morePages = entries.size() > MAX_ROWS;
                int end = morePages ? MAX_ROWS : entries.size();
                for (int ii = 0; ii < end; ii++)
                {
                    var entry = entries.get(ii);
                    leaderboard.add(entry);
                    names.add(entry.getUserId());
                    if (entry.getUserId() == localUserId)
                    {
                        this.rating = entry.getRating();
                        this.peak = entry.getPeak();
                        this.gameCount = entry.getGames();
                    }
                }
            }
        }

        synchronized (history)
        {
            history.clear();
            if (historyPage != null && historyPage.getEntries() != null)
            {
                var entries = historyPage.getEntries();
                this.history.addAll(entries);
            }
        }

        // Without a leaderboard row for the local player, take the local numbers from the first
        // history entry and count the history entries as games.
        if (rating == 0 && historyPage != null && historyPage.getEntries() != null
                && !historyPage.getEntries().isEmpty())
        {
            // A stored rating of 0 counts as no row, so a local row rated 0 also takes the history
            // values.
            var first = historyPage.getEntries().getFirst();
            this.rating = first.getRating();
            this.peak = first.getPeak();
            this.gameCount = historyPage.getEntries().size();
        }

        // Names are requested only for kept rows, and each id only once.
        if (!names.isEmpty())
            host.requestUserNames(names.toIntArray());

        // The token is released only after every field is applied, just before the host is told.
        this.pending = null;
        host.notifyChanged();
    }

    void applyLeaderboardPage(PendingLeaderboardPage request, LeaderboardPage page)
    {
        if (!isPending(request))
            return;

        if (request.gameType != host.getGameType())
        {
            pending = null;
            return;
        }

        var names = new IntOpenHashSet();
        synchronized (leaderboard)
        {
            leaderboard.clear();
            morePages = false;
            // The offset is set even when the page is null, so a failed fetch shows an empty
            // window at the requested offset.
            leaderboardOffset = request.offset;

            if (page != null && page.getEntries() != null)
            {
                var entries = page.getEntries();
                morePages = entries.size() > MAX_ROWS;
                int end = morePages ? MAX_ROWS : entries.size();
                for (int ii = 0; ii < end; ii++)
                {
                    var entry = entries.get(ii);
                    leaderboard.add(entry);
                    names.add(entry.getUserId());
                }
            }
        }

        if (!names.isEmpty())
            host.requestUserNames(names.toIntArray());

        this.pending = null;
        host.notifyChanged();
    }

    boolean hasPending() { return pending != null; }

    // A request is pending only if it is the current pending request and in the current window.
    // A newer request replaces the pending, so an obsolete one is never pending.
    private boolean isPending(PendingRequest request)
    {
        // This compares by identity, not value, so a superseded token never matches its
        // replacement.
        return pending == request && request.epoch == epoch && active;
    }

    // Empties the ratings, the leaderboard and the history and rewinds the leaderboard offset.
    private void reset()
    {
        // The pending token is left alone here; setActive clears it before calling this.
        rating = 0;
        peak = 0;
        gameCount = 0;
        ratings = List.of();
        synchronized (leaderboard)
        {
            leaderboard.clear();
            leaderboardOffset = 0;
            morePages = false;
        }
        synchronized (history)
        {
            history.clear();
        }
    }

    /*
     * Ratings are stored in hundredths; the display rounds them to whole numbers.
     */
    private static int toDisplay(int value) { return (int) Math.round(value / 100.0); }
}

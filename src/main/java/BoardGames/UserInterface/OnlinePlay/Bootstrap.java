package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.threading.Scheduler;
import network.client.ApiClient;
import Protocol.Messages.PlayerGame;
import Protocol.Messages.RatingHistoryEntry;
import network.model.PlayerGameRecord;
import Protocol.Messages.PlayerRating;
import network.model.TournamentGame;
import network.model.TournamentScore;
import network.model.response.PlayerDetail;
import network.model.response.SearchTablesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * The on-demand remote fetches for the online screens. Each fetch runs on the executor and hands
 * its result to the consumer; a fetch whose session is no longer current delivers its fallback
 * value (an empty list or null) instead.
 */
final class Bootstrap
{
    final BootstrapHost host;
    private final Executor executor;
    private final Scheduler scheduler;

    /*
     * Volatile because they are written on the UI thread and read by the fetch workers.
     */
    private volatile long epoch;
    private volatile boolean active;

    Bootstrap(BootstrapHost host, Executor executor)
    {
        this.host = Objects.requireNonNull(host);
        this.executor = Objects.requireNonNull(executor);
        this.scheduler = Objects.requireNonNull(host.getScheduler());
    }

    /**
     * Sets the fetch {@code epoch} and whether the session is {@code active}.
     */
    void setState(long id, boolean running)
    {
        // Changing the epoch makes every outstanding token stale, and those fetches then deliver
        // their fallback instead of their result.
        epoch = id;
        active = running;
    }

    /**
     * Moves to the epoch {@code id} and marks the session active. A {@code token} still stamped
     * with the previous epoch is re-stamped to {@code id}.
     *
     * @param token
     *            a fetch's token, or {@code null}
     * @param id
     *            the new epoch
     *
     * @return {@code true} if the token was re-stamped
     */
    boolean rollover(ExitTask token, long id)
    {
        // The token is compared against the old epoch before that is overwritten, so a token from
        // an even older epoch stays stale.
        var roll = token != null && token.id == epoch;

        epoch = id;
        // The session becomes active whether or not the token rolls, including when the token is
        // null.
        this.active = true;

        if (!roll) return false;

        token.id = id;
        return true;
    }

    /**
     * The fetch-start gate: issues a token for the epoch, or {@code null} if the session is
     * inactive or the epoch is not the current one.
     *
     * @param id
     *            the epoch to start.
     */
    ExitTask start(long id)
    {
        // Each call issues a fresh token, so unlike the ratings cache, any number of fetches may
        // be in flight together.
        return active && id == epoch
                ? new ExitTask(id)
                : null;
    }

    /**
     * The list {@link #start fetch-start}: issues a token, or posts an empty list to the consumer
     * and returns {@code null}.
     *
     * @param id
     *            the epoch to start.
     * @param latch
     *            the consumer the reply would go to.
     */
    <E> ExitTask startList(long id, java.util.function.Consumer<List<E>> latch) {
        var token = start(id);
        if (token == null) {
            // A refused fetch still answers the consumer once, on the UI thread, with an empty
            // list; the null token makes delivery skip the claim and take the stale branch.
            var empty = new ArrayList<E>();
            postList(null, latch, empty, empty);
        }
        return token;
    }

    /**
     * The value {@link #start fetch-start}: issues a token, or posts the fallback value to the
     * consumer and returns {@code null}.
     *
     * @param id
     *            the epoch to start.
     * @param latch
     *            the consumer the reply would go to.
     * @param fail
     *            the fallback value.
     */
    <T> ExitTask startValue(long id, java.util.function.Consumer<T> latch, T fail) {
        var token = start(id);
        // A refused single-value fetch likewise answers the consumer with the fallback, which may
        // be null.
        if (token == null) postValue(null, latch, fail, fail);
        return token;
    }

    /**
     * Whether the token belongs to the current epoch of an active session.
     */
    boolean isCurrent(ExitTask token)
    {
        // A null token is never current.
        return token != null
                && active
                && token.id == epoch;
    }

    /**
     * Fetches a tournament's scoreboard; the consumer receives an empty list in place of any
     * failed fetch or stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param idTo
     *            the tournament whose scoreboard is fetched.
     * @param onCompletion
     *            the consumer that receives the scores.
     */
    void fetchTournamentScoreboard(ApiClient client, long epoch,
                                   long idTo, java.util.function.Consumer<List<TournamentScore>> onCompletion)
    {
        // Unlike a refused start, a null client or consumer posts nothing, and the consumer is
        // never called.
        if (client == null || onCompletion == null) return;

        // The task runs only when a token was issued; otherwise startList has already answered the
        // consumer.
        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new GameDialog(this, client, token, idTo, onCompletion));
    }

    /**
     * Fetches a tournament's games; the consumer receives an empty list in place of any failed
     * fetch or stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param idTo
     *            the tournament whose games are fetched.
     * @param onCompletion
     *            the consumer that receives the games.
     */
    void fetchTournamentGames(ApiClient client, long epoch,
                              long idTo, java.util.function.Consumer<List<TournamentGame>> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new TournamentRow(this, client, token, idTo, onCompletion));
    }

    /**
     * Fetches a player's rating-history rows; the consumer receives an empty list in place of any
     * stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param userId
     *            the player whose history is fetched.
     * @param gameTypeId
     *            the game type.
     * @param categoryId
     *            the category.
     * @param variantCategoryId
     *            the variant category.
     * @param onCompletion
     *            the consumer that receives the rows.
     */
    void fetchRatingHistory(ApiClient client, long epoch, int userId, byte gameTypeId,
                            byte categoryId, int variantCategoryId,
                            java.util.function.Consumer<List<RatingHistoryEntry>> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new PlayerRatingHistoryFetchTask(this, client, token, userId, gameTypeId,
                    categoryId, variantCategoryId, onCompletion));
    }

    /**
     * Fetches a player's games; the consumer receives an empty list in place of any stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param userId
     *            the player whose games are fetched.
     * @param gameTypeId
     *            the game type.
     * @param limit
     *            the maximum rows.
     * @param onCompletion
     *            the consumer that receives the games.
     */
    void fetchPlayerGames(ApiClient client, long epoch, int userId, byte gameTypeId, int limit,
                          java.util.function.Consumer<List<PlayerGame>> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new PlayerGamesFetchTask(this, client, token, userId, gameTypeId, limit,
                    onCompletion));
    }

    /**
     * Fetches a player's game records; the consumer receives an empty list in place of any failed
     * fetch or stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param userId
     *            the player whose records are fetched.
     * @param gameTypeId
     *            the game type.
     * @param limit
     *            the maximum rows.
     * @param onCompletion
     *            the consumer that receives the records.
     */
    void fetchPlayerGameRecords(ApiClient client, long epoch, int userId, byte gameTypeId, int limit,
                                java.util.function.Consumer<List<PlayerGameRecord>> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new PlayerGameRecordsFetchTask(this, client, token, userId, gameTypeId, limit,
                    onCompletion));
    }

    /**
     * Fetches a player's ratings; the consumer receives an empty list in place of any stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param userId
     *            the player whose ratings are fetched.
     * @param gameTypeId
     *            the game type.
     * @param onCompletion
     *            the consumer that receives the ratings.
     */
    void fetchPlayerRatings(ApiClient client, long epoch, int userId, byte gameTypeId,
                            java.util.function.Consumer<List<PlayerRating>> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startList(epoch, onCompletion);
        if (token != null)
            executor.execute(new PlayerRatingsFetchTask(this, client, token, userId, gameTypeId,
                    onCompletion));
    }

    /**
     * Fetches a player's detail; the consumer receives null in place of any failed fetch or stale
     * reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param userId
     *            the player whose detail is fetched.
     * @param gameTypeId
     *            the game type.
     * @param categoryId
     *            the category.
     * @param offset
     *            the starting offset.
     * @param pageSize
     *            the row count.
     * @param onCompletion
     *            the consumer that receives the detail.
     */
    void fetchPlayerDetail(ApiClient client, long epoch, int userId, byte gameTypeId, byte categoryId,
                           int offset, int pageSize,
                           java.util.function.Consumer<PlayerDetail> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        // Null is both the refusal value and the fallback, so the consumer cannot tell a stale
        // reply from a failed fetch.
        var token = startValue(epoch, onCompletion, null);
        if (token != null)
            executor.execute(new PlayerDetailFetchTask(this, client, token, userId, gameTypeId, categoryId,
                    offset, pageSize, onCompletion));
    }

    /**
     * Fetches one page of tables matching the given filters; the consumer receives null in place
     * of any failed fetch or stale reply.
     *
     * @param client
     *            the client the request is issued on.
     * @param epoch
     *            the current session epoch.
     * @param gameTypeId
     *            the game type filter.
     * @param formatId
     *            the format filter.
     * @param ratingTierId
     *            the rating-tier filter.
     * @param ratedFlag
     *            the rated filter.
     * @param joinFlag
     *            the join filter.
     * @param offset
     *            the starting offset.
     * @param pageSize
     *            the row count.
     * @param onCompletion
     *            the consumer that receives the page.
     */
    void fetchSearchTables(ApiClient client, long epoch, byte gameTypeId, byte formatId, byte ratingTierId,
                           byte ratedFlag, byte joinFlag, int offset, int pageSize,
                           java.util.function.Consumer<SearchTablesResponse> onCompletion)
    {
        if (client == null || onCompletion == null) return;

        var token = startValue(epoch, onCompletion, null);
        if (token != null)
            executor.execute(new SearchTablesFetchTask(this, client, token, gameTypeId, formatId,
                    ratingTierId, ratedFlag, joinFlag, offset, pageSize, onCompletion));
    }

    /**
     * Hands the consumer the {@code current} list if the token is current, the {@code stale} one
     * otherwise. A token that was already claimed delivers nothing.
     */
    <E> void deliverList(ExitTask token, java.util.function.Consumer<List<E>> onCompletion,
                         List<E> current, List<E> stale) {
        // A null token skips the claim and always delivers; a real token delivers at most once,
        // for its first caller.
        if (token != null && !token.claim()) return;

        // Currency is checked when the delivery runs on the UI thread, not when the fetch ended,
        // so an epoch change in between still yields the fallback.
        onCompletion.accept(isCurrent(token) ? current : stale);
    }

    /**
     * Hands the consumer the {@code current} value if the token is current, the {@code stale} one
     * otherwise. A token that was already claimed delivers nothing.
     */
    <T> void deliver(ExitTask token, java.util.function.Consumer<T> onCompletion, T current, T stale) {
        if (token != null && !token.claim()) return;

        onCompletion.accept(isCurrent(token) ? current : stale);
    }

    /*
     * Posts the delivery of a list to the UI thread.
     */
    <E> void postList(ExitTask token, java.util.function.Consumer<List<E>> onCompletion,
                      List<E> current, List<E> stale) {
        // Delivery is deferred to the UI thread, so the consumer always runs there.
        scheduler.post(new SyncPlan<>(this, token, onCompletion, current, stale));
    }

    /*
     * Posts the delivery of a value to the UI thread.
     */
    <T> void postValue(ExitTask token, java.util.function.Consumer<T> onCompletion, T current, T stale) {
        scheduler.post(new SyncResult<>(this, token, onCompletion, current, stale));
    }
}

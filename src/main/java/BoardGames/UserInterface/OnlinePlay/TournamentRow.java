/*
 * Runs on Bootstrap's executor once fetchTournamentGames has issued a token. One
 * TournamentGamesRequest is sent with a 5000 ms timeout and no callback, and a list delivery is
 * always posted afterwards, so each token yields a single reply.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.TournamentGame;
import network.model.response.TournamentGamesResponse;
import network.model.request.TournamentGamesRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The network leg of a tournament-games fetch: reads the games off the UI thread, then posts
 * their delivery to the UI thread. A failed fetch delivers an empty list.
 */
final class TournamentRow implements Runnable
{
    private final ApiClient client;
    private final ExitTask token;
    private final long idTo;
    private final java.util.function.Consumer<List<TournamentGame>> consumer;
    final Bootstrap bootstrap;

    TournamentRow(Bootstrap bootstrap, ApiClient client, ExitTask token, long idTo,
                  java.util.function.Consumer<List<TournamentGame>> consumer)
    {
        this.bootstrap = bootstrap;
        this.client = client;
        this.token = token;
        this.idTo = idTo;
        this.consumer = consumer;
    }

    @Override
    public void run()
    {
        // One empty list serves as both the starting rows and the stale fallback, and only a
        // non-null response replaces rows. A thrown send or a stale token therefore both end with
        // the empty list.
        List<TournamentGame> rows = new ArrayList<>();
        List<TournamentGame> fail = rows;
        try
        {
            var request = new TournamentGamesRequest(idTo);
            var response = client.send(request, TournamentGamesResponse.class,
                    5000L, TimeUnit.MILLISECONDS);
            if (response != null)
                rows = response.getGames();
        }
        catch (Exception ex)
        {
            bootstrap.host.logError("Online tournament games fetch failed (tournamentId="
                    + idTo + ")", ex);
        }

        // Reached after the catch too, so failures still answer the consumer.
        bootstrap.postList(token, consumer, rows, fail);
    }
}

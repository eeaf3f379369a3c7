/*
 * Runs on Bootstrap's executor once fetchTournamentScoreboard has issued a token. It sends one
 * TournamentScoresRequest with a 5000 ms timeout, then always posts a list delivery through
 * Bootstrap.postList, so the consumer gets one reply per token whether the fetch succeeded, threw
 * or went stale.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.TournamentScore;
import network.model.request.TournamentScoresRequest;
import network.model.response.TournamentScoresResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The network leg of a tournament-scoreboard fetch: reads the scoreboard off the UI thread, then
 * posts its delivery to the UI thread. A failed fetch delivers an empty list.
 */
final class GameDialog implements Runnable
{
    private final ApiClient client;
    private final ExitTask token;
    private final long idTo;
    private final java.util.function.Consumer<List<TournamentScore>> consumer;
    final Bootstrap bootstrap;

    GameDialog(Bootstrap bootstrap, ApiClient client, ExitTask token, long idTo,
               java.util.function.Consumer<List<TournamentScore>> consumer)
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
        // rows and fail start as the same empty list, and a successful reply replaces only rows.
        // fail therefore stays the empty stale alternative that Bootstrap hands over once the
        // token is no longer current.
        List<TournamentScore> rows = new ArrayList<>();
        List<TournamentScore> fail = rows;

        try
        {
            var request = new TournamentScoresRequest(idTo);
            var response = client.send(request, TournamentScoresResponse.class,
                    5000L, TimeUnit.MILLISECONDS);
            if (response != null)
                rows = response.getScores();
        }
        catch (Exception ex)
        {
            bootstrap.host.logError("Online tournament scoreboard fetch failed (tournamentId="
                    + idTo + ")", ex);
        }

        bootstrap.postList(token, consumer, rows, fail);
    }
}

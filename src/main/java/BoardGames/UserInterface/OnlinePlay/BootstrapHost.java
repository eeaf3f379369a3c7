package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.threading.Scheduler;
import network.client.ApiClient;

/**
 * The narrow hook a {@link Bootstrap} needs back from its owner.
 */
interface BootstrapHost
{
    /**
     * The {@link Scheduler} for onto-UI-thread posts from the fetch workers.
     */
    Scheduler getScheduler();

    /**
     * Hands a {@code send} callback result back to the host, together with the client, the epoch
     * and the token of the fetch it belongs to.
     */
    void onFetched(ApiClient client, long epoch, ApiClient result, ExitTask token);

    /**
     * Logs a network or parse failure under the fetch {@code context}.
     */
    void logError(String context, Exception ex);
}

package BoardGames.UserInterface;

import java.util.concurrent.CompletionStage;

/**
 * Asks the application whether it may shut down.
 */
public interface ApplicationShutdown
{
    /**
     * Requests the shutdown.
     *
     * @return a stage completing with true when the shutdown may proceed, false otherwise
     */
    CompletionStage<Boolean> requestShutdown();
}

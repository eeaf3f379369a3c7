package BoardGames.UserInterface;

import java.util.concurrent.CompletionStage;

/**
 * The Toolkit application as seen by the shutdown sequence.
 */
public interface ToolkitApplication
{
    /**
     * Attaches to the Toolkit application and returns a stage that the shutdown sequence
     * waits for before shutting the Toolkit down.
     */
    CompletionStage<Void> attach();

    /**
     * Shuts the Toolkit application down.
     */
    void shutdown();
}

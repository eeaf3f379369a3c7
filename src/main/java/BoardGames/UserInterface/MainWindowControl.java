package BoardGames.UserInterface;

import java.util.concurrent.CompletionStage;

/**
 * The application's hold on its main window: waits for the window to close, and shuts it down.
 */
public interface MainWindowControl {
	/** A stage that completes when the main window has closed. */
	CompletionStage<Void> attach();

	/** Disposes the main window and everything it holds. */
	void shutdown();
}

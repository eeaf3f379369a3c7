package BoardGames.UserInterface;

/**
 * Told when a probe of the engine host has finished and the application holds the ids it found.
 */
public interface ProbeListener {
	/** Reads the new ids from the application. */
	void refresh();
}

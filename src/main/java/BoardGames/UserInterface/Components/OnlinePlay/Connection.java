package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * An open lobby connection.
 */
public interface Connection {
	/**
	 * The session ignores runtime exceptions thrown from here.
	 */
	void close();
}

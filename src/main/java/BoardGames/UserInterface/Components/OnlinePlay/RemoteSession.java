package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * An online game session: its actions, its current state and listeners for state changes.
 */
public interface RemoteSession extends RemoteActions {

	/**
	 * The current state. Later changes reach listeners through onStateChanged.
	 */
	GameSnapshot getState();

	void addListener(RemoteStateListener listener);

	void removeListener(RemoteStateListener listener);
}

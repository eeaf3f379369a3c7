/*
 * Receives the session's new game snapshot on each state change.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public interface RemoteStateListener {

	void onStateChanged(GameSnapshot state);
}

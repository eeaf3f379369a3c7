package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Opens a lobby connection for {@link LobbyConnector}; called on the session's worker.
 */
public interface ConnectionFactory {
	/** Opens a new connection, on whatever thread calls this. */
	ChannelState open();
}

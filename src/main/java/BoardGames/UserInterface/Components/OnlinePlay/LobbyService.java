package BoardGames.UserInterface.Components.OnlinePlay;

import lobby.client.GameEntry;
import lobby.client.LobbyListing;
import lobby.client.requests.LobbyRequest;

import java.util.List;
import java.util.function.Consumer;

/**
 * The lobby operations the online play panels need from the application.
 */
interface LobbyService {
	boolean isReady();

	/**
	 * Unlike showConfirmThen, no action is attached to confirming.
	 */
	void showConfirm(LobbyRequest request, String message);

	/** Shows the confirm dialog, running {@code onConfirm} when it is confirmed. */
	void showConfirmThen(LobbyRequest request, String message, Runnable onConfirm);

	/**
	 * The list reaches the consumer rather than coming back as a return value.
	 */
	void fetchGameList(long gameId, Consumer<List<LobbyListing>> consumer);

	void fetchPlayerList(long gameId, Consumer<List<LobbyListing>> consumer);

	void fetchEntryList(long gameId, Consumer<List<GameEntry>> consumer);

	/** The label for a column or button code. */
	String labelForCode(int code);

	int getPendingCount();

	void acceptInvite(long inviteId);

	void declineInvite(long inviteId);
}

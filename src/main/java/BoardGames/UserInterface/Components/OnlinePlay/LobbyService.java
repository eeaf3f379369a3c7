package BoardGames.UserInterface.Components.OnlinePlay;

import lobby.client.requests.LobbyRequest;

import protocol.online.TournamentGame;
import protocol.online.TournamentStanding;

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
	void fetchGameList(long gameId, Consumer<List<TournamentStanding>> consumer);

	void fetchPlayerList(long gameId, Consumer<List<TournamentStanding>> consumer);

	void fetchEntryList(long gameId, Consumer<List<TournamentGame>> consumer);

	/** The label for a column or button code. */
	String labelForCode(int code);

	int getPendingCount();

	void acceptInvite(long inviteId);

	void declineInvite(long inviteId);

	/** Whether the online session is up. */
	boolean isConnected();

	/** The signed-in account, or null before sign-in. */
	Object getAccount();

	/** Asks again for the tournaments of the game type. */
	void refreshTournaments(byte gameType);

	/** Hands each tournament summary the server sends to the consumer, on the event thread. */
	void followSummaries(Consumer<? super OnlinePlay.Protocol.SeatRecord> consumer);
}

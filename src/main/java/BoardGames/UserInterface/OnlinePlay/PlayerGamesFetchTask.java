/*
 * Asks the server, through the client, for one user's games of one game type, passing the limit,
 * then passes the outcome to the service's deliver together with the cache and the callback. The
 * response handler is built from the service, the client, the cache and its id. Any Exception
 * raised while building or making the call is logged through the service's host, and deliver still
 * runs afterwards.
 */
package BoardGames.UserInterface.OnlinePlay;

import Protocol.Client.ServiceClient;
import Protocol.Messages.PlayerGame;
import Protocol.Messages.Requests.PlayerGamesRequest;
import Protocol.Messages.Responses.PlayerGamesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Fetches a player's games for one game type through the client and delivers them through the service. */
final class PlayerGamesFetchTask implements Runnable {

	private final ServiceClient client;

	private final ExitTask cache;

	private final int userId;

	private final byte gameTypeId;

	private final int limit;

	private final Consumer<List<PlayerGame>> callback;

	final Bootstrap service;

	PlayerGamesFetchTask(final Bootstrap service, final ServiceClient client, final ExitTask cache, final int userId,
	      final byte gameTypeId, final int limit, final Consumer<List<PlayerGame>> callback) {
		this.service = service;
		this.client = client;
		this.cache = cache;
		this.userId = userId;
		this.gameTypeId = gameTypeId;
		this.limit = limit;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<PlayerGame> games = new ArrayList<>();
		// Keeps the starting list so deliver receives it even after games is replaced; on failure
		// or an empty result, both arguments are the same list.
		final List<PlayerGame> emptyGames = games;
		try {
			final PlayerGamesRequest request = new PlayerGamesRequest(this.userId, this.gameTypeId, this.limit);
			final FetchResponseHandler handler =
			    new FetchResponseHandler(this.service, this.client, this.cache.id, this.cache);
			final PlayerGamesResponse response = this.client.call(request, PlayerGamesResponse.class, handler);
			// A null response or a null game list leaves the starting empty list in place.
			if (response != null && response.getGames() != null) {
				games = response.getGames();
			}
		} catch (final Exception e) {
			// Failures are logged; the empty list is delivered instead.
			this.service.host.logError("Player games fetch failed (userId=" + this.userId + ", gameTypeId="
			    + this.gameTypeId + ")", e);
		}
		this.service.deliver(this.cache, this.callback, games, emptyGames);
	}
}

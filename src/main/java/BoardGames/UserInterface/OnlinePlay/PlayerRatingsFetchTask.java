/*
 * Asks the server, through the client, for one user's ratings for one game type, then passes the
 * outcome to the service's deliver together with the cache and the callback. The response handler
 * is built from the service, the client, the cache and its id. Any Exception raised while building
 * or making the call is logged through the service's host, and deliver still runs.
 */
package BoardGames.UserInterface.OnlinePlay;

import Protocol.Client.ServiceClient;
import Protocol.Messages.PlayerRating;
import Protocol.Messages.Requests.PlayerRatingsRequest;
import Protocol.Messages.Responses.PlayerRatingsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Fetches a player's ratings for one game type through the client and delivers them through the service. */
final class PlayerRatingsFetchTask implements Runnable {

	private final ServiceClient client;

	private final ExitTask cache;

	private final int userId;

	private final byte gameTypeId;

	private final Consumer<List<PlayerRating>> callback;

	final Bootstrap service;

	PlayerRatingsFetchTask(final Bootstrap service, final ServiceClient client, final ExitTask cache, final int userId,
	      final byte gameTypeId, final Consumer<List<PlayerRating>> callback) {
		this.service = service;
		this.client = client;
		this.cache = cache;
		this.userId = userId;
		this.gameTypeId = gameTypeId;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<PlayerRating> ratings = new ArrayList<>();
		// Keeps the starting list so deliver receives it even after ratings is replaced; on
		// failure or an empty result, both arguments are the same list.
		final List<PlayerRating> emptyRatings = ratings;
		try {
			final PlayerRatingsRequest request = new PlayerRatingsRequest(this.userId, this.gameTypeId);
			final FetchResponseHandler handler =
			    new FetchResponseHandler(this.service, this.client, this.cache.id, this.cache);
			final PlayerRatingsResponse response = this.client.call(request, PlayerRatingsResponse.class, handler);
			// A null response or a null ratings list leaves the starting empty list in place.
			if (response != null && response.getRatings() != null) {
				ratings = response.getRatings();
			}
		} catch (final Exception e) {
			// Failures are logged; the empty list is delivered instead.
			this.service.host.logError("Player ratings fetch failed (userId=" + this.userId + ", gameTypeId="
			    + this.gameTypeId + ")", e);
		}
		this.service.deliver(this.cache, this.callback, ratings, emptyRatings);
	}
}

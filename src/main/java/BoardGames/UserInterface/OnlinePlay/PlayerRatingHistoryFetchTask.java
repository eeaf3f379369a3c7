/*
 * Asks the server, through the client, for one user's rating history for a game type, a category
 * and a season, then passes the outcome to the service's deliver together with the cache and the
 * callback. The response handler is built from the service, the client, the cache and its id. Any
 * Exception raised while building or making the call is logged with the user, game type and
 * category ids, and deliver still runs afterwards.
 */
package BoardGames.UserInterface.OnlinePlay;

import Protocol.Client.ServiceClient;
import Protocol.Messages.RatingHistoryEntry;
import Protocol.Messages.Requests.RatingHistoryRequest;
import Protocol.Messages.Responses.RatingHistoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Fetches a player's rating history for one game type and category through the client and
 * delivers it through the service.
 */
final class PlayerRatingHistoryFetchTask implements Runnable {

	private final ServiceClient client;

	private final ExitTask cache;

	private final int userId;

	private final byte gameTypeId;

	private final byte categoryId;

	private final int seasonId;

	private final Consumer<List<RatingHistoryEntry>> callback;

	final Bootstrap service;

	PlayerRatingHistoryFetchTask(final Bootstrap service, final ServiceClient client, final ExitTask cache,
	      final int userId, final byte gameTypeId, final byte categoryId, final int seasonId,
	      final Consumer<List<RatingHistoryEntry>> callback) {
		this.service = service;
		this.client = client;
		this.cache = cache;
		this.userId = userId;
		this.gameTypeId = gameTypeId;
		this.categoryId = categoryId;
		this.seasonId = seasonId;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<RatingHistoryEntry> history = new ArrayList<>();
		// Keeps the starting list so deliver receives it even after history is replaced; on
		// failure or an empty result, both arguments are the same list.
		final List<RatingHistoryEntry> emptyHistory = history;
		try {
			final RatingHistoryRequest request =
			    new RatingHistoryRequest(this.userId, this.gameTypeId, this.categoryId, this.seasonId, 0);
			final FetchResponseHandler handler =
			    new FetchResponseHandler(this.service, this.client, this.cache.id, this.cache);
			final RatingHistoryResponse response = this.client.call(request, RatingHistoryResponse.class, handler);
			// A null response or a null history leaves the starting empty list in place.
			if (response != null && response.getHistory() != null) {
				history = response.getHistory();
			}
		} catch (final Exception e) {
			// Failures are logged; the empty list is delivered instead.
			this.service.host.logError("Player rating history fetch failed (userId=" + this.userId
			    + ", gameTypeId=" + this.gameTypeId + ", categoryId=" + this.categoryId + ")", e);
		}
		this.service.deliver(this.cache, this.callback, history, emptyHistory);
	}
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * The answer of the Game Theory source to one page request: rejected before anything was sent,
 * failed on the way, or the source row it concerns. A source row is named by its index as the
 * source lists it (0 or less for none) until the tab replaces the index by the row's handle.
 */
final class RequestOutcome {

	private final SubmitOutcome status;
	private final boolean rejected;
	private final long source;

	private RequestOutcome(SubmitOutcome status, boolean rejected, long source) {
		this.status = Objects.requireNonNull(status, "status");
		this.rejected = rejected;
		this.source = source;
	}

	/** A request refused before anything was sent, for the reason given. */
	static RequestOutcome rejected(SubmitOutcome reason) {
		return new RequestOutcome(reason, true, 0L);
	}

	/** A request that failed on the way, for the reason given. */
	static RequestOutcome failed(SubmitOutcome reason) {
		return new RequestOutcome(reason, false, 0L);
	}

	/** A successful request about the source row with the given index or handle. */
	static RequestOutcome forSource(long source) {
		return new RequestOutcome(SubmitOutcome.SUCCESS, false, source);
	}

	/** The source row's index (0 for none); an index too large for an int counts as none. */
	int getSourceIndex() {
		return source > Integer.MAX_VALUE || source < Integer.MIN_VALUE ? 0 : (int) source;
	}

	/** The submission outcome the request ended with. */
	SubmitOutcome getStatus() {
		return status;
	}

	/** Whether the request was refused before anything was sent. */
	boolean isRejected() {
		return rejected;
	}
}

package BoardGames.UserInterface.analysis;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Waits for the save thread's result and hands it to the save session, with the thrown and
 * cancelled flags decided when the dialog closed. A failed save thread gives no result.
 */
final class DeferredOutcome implements BiConsumer<SaveResult, Throwable> {
	private final SaveSession session;
	private final boolean thrown;
	private final boolean canceled;

	DeferredOutcome(SaveSession session, boolean thrown, boolean canceled) {
		this.session = Objects.requireNonNull(session, "session");
		this.thrown = thrown;
		this.canceled = canceled;
	}

	@Override
	public void accept(SaveResult result, Throwable failure) {
		session.handleOutcome(failure == null ? result : null, thrown, canceled);
	}
}

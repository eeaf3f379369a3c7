package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one action so it runs at most once even when completion and failure callbacks can race.
 */
final class RunOnceRunnable implements Runnable {

	private final Runnable action;
	private final AtomicBoolean hasRun = new AtomicBoolean();

	RunOnceRunnable(Runnable action) {
		// A null action is rejected when the wrapper is built, not when it runs.
		this.action = Objects.requireNonNull(action, "action");
	}

	@Override
	public void run() {
		// The flag is set before the action runs. Only one concurrent caller runs it, and it is
		// not retried if it throws.
		if (hasRun.compareAndSet(false, true)) {
			action.run();
		}
	}
}

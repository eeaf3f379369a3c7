package BoardGames.UserInterface;

import java.util.Objects;

/**
 * The program's default handler for uncaught failures: hands each one to the handler it was made
 * with, and lets code that caught a failure itself report it the same way.
 */
public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler target;

	public UncaughtHandler(final Thread.UncaughtExceptionHandler target) {
		this.target = Objects.requireNonNull(target, "target");
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable failure) {
		target.uncaughtException(thread, failure);
	}

	/** Reports a failure as uncaught on the calling thread. */
	public void report(final Throwable failure) {
		uncaughtException(Thread.currentThread(), Objects.requireNonNull(failure, "failure"));
	}
}

/*
 * Hands a board failure to the current thread's uncaught-exception handler; runtime exceptions and
 * errors pass through unchanged, and any other throwable is wrapped in an IllegalStateException.
 */
package BoardGames.UserInterface.Components.board;

import java.util.function.Consumer;

record FailureReporter() implements Consumer<Throwable>
{
	@Override
	public void accept( Throwable failure )
	{
		Throwable reported = failure instanceof RuntimeException || failure instanceof Error
			? failure
			: new IllegalStateException( "The board command failed.", failure );
		Thread current = Thread.currentThread();
		current.getUncaughtExceptionHandler().uncaughtException( current, reported );
	}
}

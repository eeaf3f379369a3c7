package BoardGames.UserInterface.repertoire;

/// Presents a warning sentence to the reader.
@FunctionalInterface
public interface WarningSink
	{
	/// Reports a warning sentence and optional cause.
	/// 
	/// @param sentence The visible warning sentence.
	/// @param failure The cause, or `null`.
	void report(
			final String sentence,
			final Throwable failure);
	
	/// Reports a warning about a named panel whose title the resolver supplies.
	/// 
	/// The default delegates to [#report].
	/// 
	/// @param panelName The panel's name.
	/// @param titleResolver Resolves the localized title.
	/// @param sentence The visible warning text.
	/// @param failure The nested cause, or `null`.
	default void reportWithTitle(
			final String panelName,
			final TitleResolver titleResolver,
			final String sentence,
			final Throwable failure)
		{this.report(sentence, failure);}
	
	/// Reports a RuntimeException; the default escalates it to the uncaught-exception handler.
	/// 
	/// @param sentence The warning's message.
	/// @param failure The RuntimeException to present.
	default void reportRuntime(
			final String sentence,
			final RuntimeException failure)
		{
		final Thread thread= Thread.currentThread();
		
		// Escalates instead of presenting. The current thread is alive, so
		// getUncaughtExceptionHandler falls back to its thread group and does not return null.
		thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
		}
	
	}

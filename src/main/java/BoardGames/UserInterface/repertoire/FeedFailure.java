package BoardGames.UserInterface.repertoire;

/// The logged cause of a stopped main-window panel.
final class FeedFailure extends RuntimeException
	{
	/// Creates the logged cause.
	/// 
	/// @param message The warning sentence.
	/// @param failure The failure that stopped the panel.
	FeedFailure(
			final String message,
			final Throwable failure)
		{super(message, failure);}
	
	}

package BoardGames.UserInterface.Components.Tabs;

/**
 * A Game Theory command whose outcome is obtained by running it (a submission to the server, an
 * edit of the user's book): {@link #getContent()} runs it and gives its outcome.
 */
interface RemoteOutcomeSource {

	/** Runs the command and gives its outcome; null when it gave none. */
	RequestOutcome getContent();
}

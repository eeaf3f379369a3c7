package BoardGames.UserInterface.analysis;

/**
 * Receives a {@link SaveOutcome}.
 */
interface ValueReceiver
{
	/**
	 * Delivers the startup handler.
	 *
	 * @param startupHandler the startup handler
	 */
	void receive(SaveOutcome startupHandler);
}

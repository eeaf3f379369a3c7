package BoardGames.UserInterface.analysis;

/**
 * Receives a {@link StartupHandler}.
 */
interface ValueReceiver
{
	/**
	 * Delivers the startup handler.
	 *
	 * @param startupHandler the startup handler
	 */
	void receive(StartupHandler startupHandler);
}

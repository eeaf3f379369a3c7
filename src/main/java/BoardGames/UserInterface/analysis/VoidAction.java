package BoardGames.UserInterface.analysis;

/**
 * Callback without arguments or result.
 */
interface VoidAction
{
	/**
	 * Runs the callback.
	 */
	void run();
}

/*
 * Runs Runnables; inline() gives a lane that runs them synchronously.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

interface Lane
{
	void execute(Runnable body);

	static Lane inline()
	{
		return new InlineLane();
	}
}

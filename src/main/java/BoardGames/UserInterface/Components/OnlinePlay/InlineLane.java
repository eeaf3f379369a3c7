/*
 * Lane that runs each body at once on the calling thread.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

final class InlineLane implements Lane
{
	@Override
	public void execute(Runnable body)
	{
		Objects.requireNonNull(body, "body").run();
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/** A button's action made of a plain task: pressing the button runs it. */
final class RunnableAdapter implements Runnable
{
	private final Runnable action;

	RunnableAdapter(Runnable action)
	{
		this.action = Objects.requireNonNull(action, "action");
	}

	@Override
	public void run()
	{
		action.run();
	}
}

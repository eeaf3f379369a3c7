package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The events panel's stop sink: a failure that stops the panel disposes the Online tab and reports it. */
final class ActionFailureHandler implements Consumer<Throwable>
{
	private final OnlinePlayTab tab;

	ActionFailureHandler(OnlinePlayTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void accept(Throwable failure)
	{
		tab.failAndStop(failure);
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleEvent;

import java.util.function.Consumer;

/** The streamer mode switch of the seated section: each toggle is sent to the table. */
final class StreamerListener implements Consumer<ToggleEvent>
{
	private final SeatedOnlineSection section;

	StreamerListener(SeatedOnlineSection section)
	{
		this.section = section;
	}

	@Override
	public void accept(ToggleEvent event)
	{
		section.dispatchFromCommand(event);
	}
}

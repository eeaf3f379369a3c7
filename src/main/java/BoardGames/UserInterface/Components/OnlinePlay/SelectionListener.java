package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.SectionSelectedEvent;

import java.util.function.Consumer;

/** Passes the navigation's section selections to the shell, which reports them as intents. */
final class SelectionListener implements Consumer<SectionSelectedEvent>
{
	private final OnlinePlayLayout layout;

	SelectionListener(OnlinePlayLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void accept(SectionSelectedEvent event)
	{
		layout.onSectionSelected(event);
	}
}

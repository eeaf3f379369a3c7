package BoardGames.UserInterface.Components.OnlinePlay;

/** One of the seated section's action buttons: asks the table for its command (0 to 13). */
final class ActionClickHandler implements Runnable
{
	private final SeatedOnlineSection section;

	private final int command;

	ActionClickHandler(SeatedOnlineSection section, int command)
	{
		this.section = section;
		this.command = command;
	}

	@Override
	public void run()
	{
		section.requestAction(command);
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

/** The chat's "load more" button: asks the table for older messages. */
final class LoadMoreHandler implements Runnable
{
	private final SeatedOnlineSection section;

	LoadMoreHandler(SeatedOnlineSection section)
	{
		this.section = section;
	}

	@Override
	public void run()
	{
		section.submitDefaultAction();
	}
}

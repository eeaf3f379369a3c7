package BoardGames.UserInterface.Components.OnlinePlay;

/** The chat's send button: sends what the composer holds. */
final class SendChatHandler implements Runnable
{
	private final SeatedOnlineSection section;

	SendChatHandler(SeatedOnlineSection section)
	{
		this.section = section;
	}

	@Override
	public void run()
	{
		section.sendChatMessage();
	}
}

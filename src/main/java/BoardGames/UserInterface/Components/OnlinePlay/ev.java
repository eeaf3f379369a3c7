package BoardGames.UserInterface.Components.OnlinePlay;

/** The seated chat's background send of one message to the table. */
final class ev implements Runnable
{
	private final SeatedChatModel model;

	private final long tableId;

	private final String text;

	ev(SeatedChatModel model, long tableId, String text)
	{
		this.model = model;
		this.tableId = tableId;
		this.text = text;
	}

	@Override
	public void run()
	{
		model.sendMessageTo(tableId, text);
	}
}

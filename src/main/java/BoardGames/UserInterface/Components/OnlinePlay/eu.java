package BoardGames.UserInterface.Components.OnlinePlay;

/** The seated chat's background read marker: tells the server the messages up to the entry were read. */
final class eu implements Runnable
{
	private final SeatedChatModel model;

	private final long tableId;

	private final long entryId;

	eu(SeatedChatModel model, long tableId, long entryId)
	{
		this.model = model;
		this.tableId = tableId;
		this.entryId = entryId;
	}

	@Override
	public void run()
	{
		model.markRead(tableId, entryId);
	}
}

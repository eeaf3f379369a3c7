package BoardGames.UserInterface.Components.OnlinePlay;

/** The seated chat's background fetch: loads up to the limit of the table's newest messages. */
final class et implements Runnable
{
	private final SeatedChatModel model;

	private final long tableId;

	private final int limit;

	et(SeatedChatModel model, long tableId, int limit)
	{
		this.model = model;
		this.tableId = tableId;
		this.limit = limit;
	}

	@Override
	public void run()
	{
		model.fetchMessages(tableId, limit);
	}
}

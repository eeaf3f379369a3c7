package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BiConsumer;

/** The end of a table action other than a chat send: a failure goes to the section's failure sink. */
final class ChatSendResult implements BiConsumer<Boolean, Throwable>
{
	private final SeatedOnlineSection section;

	ChatSendResult(SeatedOnlineSection section)
	{
		this.section = section;
	}

	@Override
	public void accept(Boolean result, Throwable fault)
	{
		section.reportFailure(fault);
	}
}

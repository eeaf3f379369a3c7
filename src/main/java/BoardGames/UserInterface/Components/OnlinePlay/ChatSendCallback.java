package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BiConsumer;

/** The end of one chat send: the section clears its sending flag, or puts the text back on failure. */
final class ChatSendCallback implements BiConsumer<Boolean, Throwable>
{
	private final SeatedOnlineSection section;

	private final long gameId;

	private final String text;

	ChatSendCallback(SeatedOnlineSection section, long gameId, String text)
	{
		this.section = section;
		this.gameId = gameId;
		this.text = text;
	}

	@Override
	public void accept(Boolean result, Throwable fault)
	{
		section.onChatSent(result, fault, gameId, text);
	}
}

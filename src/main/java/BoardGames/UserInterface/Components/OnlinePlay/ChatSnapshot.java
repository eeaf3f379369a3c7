package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The chat transcript the seated section shows, at the revision of the table snapshot it came
 * from: the messages in order, and the sequence of the last one (what a read marker reports).
 */
record ChatSnapshot(long revision, List<ChatLine> messages)
{
	ChatSnapshot
	{
		messages = List.copyOf(messages);
	}

	static ChatSnapshot create(long revision, List<ChatLine> messages)
	{
		return new ChatSnapshot(revision, messages == null ? List.of() : messages);
	}

	/** Whether the two transcripts show the same messages, whatever their revisions. */
	boolean sameContentAs(ChatSnapshot other)
	{
		return other != null && messages.equals(other.messages);
	}

	/** The sequence of the newest message, or 0 without messages. */
	long lastSequence()
	{
		return messages.isEmpty() ? 0L : messages.get(messages.size() - 1).id();
	}
}

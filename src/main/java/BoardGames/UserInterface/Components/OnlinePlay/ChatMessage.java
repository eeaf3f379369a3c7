package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One message of a seated table's chat: its sequence number, the sender's name, the time as text,
 * the decoded body, whether the user wrote it (SeatedChatModel compares its sender with the user),
 * and whether it is a notice of the table rather than a player's message.
 */
public record ChatMessage(long sequence, String sender, String time, String body, boolean own,
        boolean notice) {

    public long getSequence() {
        return sequence;
    }

    public String getSender() {
        return sender;
    }

    public String getTime() {
        return time;
    }

    public String getBody() {
        return body;
    }

    public boolean isFromOpponent() {
        return !own;
    }

    public boolean isNotice() {
        return notice;
    }
}

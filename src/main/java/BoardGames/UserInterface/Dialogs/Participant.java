package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One decrypted chat message of the open conversation, as the inbox shows it.
 *
 * @param id        the message id
 * @param sender    the display name of the sender
 * @param timestamp the formatted send time, shown as the message footer
 * @param text      the decrypted message text
 * @param mine      whether the inbox user sent the message
 * @param unread    whether the message is not read yet
 */
record Participant(long id, String sender, String timestamp, String text, boolean mine, boolean unread) {

    Participant {
        Objects.requireNonNull(sender, "sender");
        Objects.requireNonNull(timestamp, "timestamp");
        Objects.requireNonNull(text, "text");
    }

    long messageId() {
        return id;
    }

    String body() {
        return text;
    }

    String footer() {
        return timestamp;
    }

    boolean isOutgoing() {
        return mine;
    }

    boolean isUnread() {
        return unread;
    }

    /** Whether the read marker still has to move past this message. */
    boolean isMarked() {
        return unread;
    }
}

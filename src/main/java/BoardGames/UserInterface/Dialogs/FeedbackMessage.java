package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One message of a feedback thread, as the inbox shows it.
 *
 * @param id          the message id
 * @param author      the localized label of the sender
 * @param content     the message text
 * @param timestamp   the formatted time it was written
 * @param highlighted whether the current user sent it
 */
record FeedbackMessage(long id, String author, String content, String timestamp, boolean highlighted) {

    FeedbackMessage {
        Objects.requireNonNull(author, "author");
        Objects.requireNonNull(content, "content");
        Objects.requireNonNull(timestamp, "timestamp");
    }

    boolean isHighlighted() {
        return highlighted;
    }
}

package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The outcome of sharing a conversation's history with a participant: how many messages were
 * shared, or why it failed.
 *
 * @param succeeded whether the history was shared
 * @param count     the number of messages shared
 * @param message   the message to show; empty when there is none
 */
record HistoryShareResult(boolean succeeded, int count, String message) {

    HistoryShareResult {
        Objects.requireNonNull(message, "message");
    }

    /** A share that failed, with the reason to show. */
    static HistoryShareResult failed(final String message) {
        return new HistoryShareResult(false, 0, message);
    }

    /** A share that went through, with the number of messages shared and a note (empty for none). */
    static HistoryShareResult withCount(final int count, final String message) {
        return new HistoryShareResult(true, count, message);
    }
}

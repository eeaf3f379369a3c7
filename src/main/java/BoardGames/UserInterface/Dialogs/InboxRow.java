package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One row of the inbox list: a section heading, a feedback thread, a chat or a friend.
 *
 * @param kind         the row kind, one of the {@code InboxController.KIND_*} values
 * @param id           the id of what the row shows, 0 for headings
 * @param title        the row title
 * @param detail       the status or preview line
 * @param timestamp    the formatted time of the last change, or empty
 * @param unreadCount  the number of unread messages
 * @param abbreviation the short type label of a feedback row, or empty
 */
record InboxRow(int kind, long id, String title, String detail, String timestamp, int unreadCount,
        String abbreviation) {

    InboxRow {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(detail, "detail");
        Objects.requireNonNull(timestamp, "timestamp");
        Objects.requireNonNull(abbreviation, "abbreviation");
    }

    /** A row without a type abbreviation. */
    InboxRow(int kind, long id, String title, String detail, String timestamp, int unreadCount) {
        this(kind, id, title, detail, timestamp, unreadCount, "");
    }

    /** The short text the inbox table draws as the row's icon: the type abbreviation. */
    String destination() {
        return abbreviation;
    }

    /** The row kind, as the sorting code names it. */
    int type() {
        return kind;
    }

    /** The row kind, as the table model names it. */
    int summaryKind() {
        return kind;
    }

    /** The second line of the row. */
    String subtitle() {
        return detail;
    }
}

package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * One row of an inbox table: what it stands for, its cell texts and how it is drawn.
 *
 * @param kind        the table's row kind (conversation, attachment, friend, invite, participant)
 * @param id          the id of what the row stands for
 * @param summaryKind the kind of the inbox entry behind a conversation-list row, else 0
 * @param cells       the cell texts, left to right; at least one
 * @param selectable  whether the row can be selected
 * @param checked     whether the row's check mark is set
 * @param badgeCount  the number shown in the row's badge, 0 for none
 * @param iconId      the short text drawn as the row's icon, or empty
 */
record TableRow(int kind, long id, int summaryKind, List<String> cells, boolean selectable,
        boolean checked, int badgeCount, String iconId) {

    TableRow {
        cells = List.copyOf(cells);
        Objects.requireNonNull(iconId, "iconId");
    }

    /** A row without badge or icon. */
    TableRow(int kind, long id, int summaryKind, List<String> cells, boolean selectable,
            boolean checked) {
        this(kind, id, summaryKind, cells, selectable, checked, 0, "");
    }

    /** The number of unread messages of the row: its badge count. */
    int unreadCount() {
        return badgeCount;
    }

    /** The kind of the inbox entry behind the row, as a select request carries it. */
    int category() {
        return summaryKind;
    }

    boolean isSelectable() {
        return selectable;
    }

    boolean isChecked() {
        return checked;
    }

    /** The cell texts, as the entry-list skin names them. */
    List<String> columns() {
        return cells;
    }
}

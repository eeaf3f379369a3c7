package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.List;

import protocol.model.GameRecord2;

/**
 * Builds the Online Events section's table rows from lobby records.
 */
public interface TableRowBuilder {
    /**
     * Returns the row for this record, or null when the record must not be shown.
     */
    OnlineEventRow rowFor(GameRecord2 r);

    /**
     * Removes the row for this table id; does nothing by default.
     */
    default void removeRow(long tableId) {}

    /**
     * Builds the ordered row list for a snapshot of records, skipping a record that
     * yields no row.
     */
    default List<OnlineEventRow> rowsFor(List<GameRecord2> records) {
        ArrayList<OnlineEventRow> rows = new ArrayList<>();
        for (GameRecord2 record : records) {
            // Order follows the input; null rows are dropped, so the result can be shorter than
            // records. A null records list throws in the loop.
            OnlineEventRow row = rowFor(record);
            if (row != null) {
                rows.add(row);
            }
        }
        return List.copyOf(rows);
    }
}

package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * A stage of rows a {@link LegendRowsTask} has enriched for a table. The rows are copied, since
 * the task keeps changing its working list after publishing it.
 *
 * @param table the table the task was started for
 * @param rows  the enriched rows
 */
record PagesLoaded(LegendTable table, List<PickerRow> rows) {

    PagesLoaded {
        Objects.requireNonNull(table, "table");
        rows = List.copyOf(rows);
    }
}

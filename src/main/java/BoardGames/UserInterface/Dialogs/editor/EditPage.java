package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;
import java.util.Map;

/**
 * One page of the game organizer as loaded: its page type (2 is the Variants page), its table
 * mode (1 the games list, 2 the variants with their tree in the {@code Id} column, 3 a
 * tournament), the position of its first loaded row, the table's columns, the ids of all its
 * rows, the rows loaded, and the fields of a form page; and the state the organizer shows with
 * it: its revision, title and status text, the filter text, the selected row (0 for none), the
 * sort column (-1 for none) and direction (1 ascending), the flags of the commands that are
 * enabled and why the others are not.
 */
record EditPage(int pageType, int mode, long baseId, List<GameColumn> columns, List<Long> rowIds,
        List<GameRow> rows, List<FieldSpec> fields, long revision, String title, String statusText,
        String filterText, long selectedRow, int sortColumn, int sortDirection, long enabledFlags,
        Map<Long, String> disabledReasons) {

    EditPage {
        columns = List.copyOf(columns);
        rowIds = List.copyOf(rowIds);
        rows = List.copyOf(rows);
        fields = List.copyOf(fields);
        disabledReasons = Map.copyOf(disabledReasons);
    }

    int getMode() {
        return mode;
    }

    long getBaseId() {
        return baseId;
    }

    List<GameColumn> getColumns() {
        return columns;
    }

    List<Long> getRowIds() {
        return rowIds;
    }

    List<GameRow> getRows() {
        return rows;
    }

    /** The number of rows, loaded or not. */
    long rowCount() {
        return rowIds.size();
    }

    /** The position of the first loaded row. */
    int firstLoadedRow() {
        return Math.toIntExact(baseId);
    }

    /** Why the command of the flag is disabled; empty when no reason is given. */
    String disabledReason(long flag) {
        return disabledReasons.getOrDefault(flag, "");
    }
}

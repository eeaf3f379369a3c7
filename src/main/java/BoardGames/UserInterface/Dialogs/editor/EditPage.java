package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;

/**
 * One page of the game organizer as loaded: its page type (2 is the Variants page), its table
 * mode (2 shows the variant tree in the {@code Id} column), the id of its first row, the table's
 * columns, the ids of all its rows, the rows loaded, and the fields of a form page.
 */
record EditPage(int pageType, int mode, long baseId, List<GameColumn> columns, List<Long> rowIds,
        List<GameRow> rows, List<FieldSpec> fields) {

    EditPage {
        columns = List.copyOf(columns);
        rowIds = List.copyOf(rowIds);
        rows = List.copyOf(rows);
        fields = List.copyOf(fields);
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
}

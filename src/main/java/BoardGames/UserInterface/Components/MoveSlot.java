package BoardGames.UserInterface.Components;

/**
 * Where a move stands in the score sheet: the id of its row and the kind of its column
 * ({@link ColumnKinds#KIND_TWO} for the first player's move, {@link ColumnKinds#KIND_THREE} for the
 * second's).
 */
final class MoveSlot {
    private final long rowId;
    private final int column;

    MoveSlot(long rowId, int column) {
        this.rowId = rowId;
        this.column = column;
    }

    long getRowId() {
        return rowId;
    }

    /** The column of the move within its row. */
    int getMoveIndex() {
        return column;
    }
}

package BoardGames.UserInterface.Dialogs;

/**
 * Total-cell allocator shared by the tables of one build.
 *
 * <p>A table charges {@code rows × columns} cells. Each reservation is capped by the
 * per-table row limit and by the rows that still fit into the remaining budget.
 */
final class CellBudget {

    long usedCells;
    boolean truncated;

    /**
     * Reserves rows for one table.
     *
     * @param sourceRows rows available to the table
     * @param columns columns of the table
     * @return rows to build; zero when the budget is spent or an argument is not positive
     */
    int reserve(int sourceRows, int columns) {
        if (sourceRows > 0 && columns > 0) {
            // For example, with 250 000 cells used and 13 columns, (262 144 − 250 000) / 13 = 934
            // rows still fit.
            long remaining = (TournamentTableBuilder.maxTotalCells - usedCells) / columns;
            int rows = (int) Math.min(
                    Math.min(sourceRows, TournamentTableBuilder.maxRowsPerPage), remaining);
            // Once any table is cut, truncated stays true for the whole build.
            truncated |= rows < sourceRows;
            // The product is computed in long, so rows × columns cannot overflow int.
            usedCells += (long) rows * columns;
            return rows;
        }
        return 0;
    }
}

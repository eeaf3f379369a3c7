package BoardGames.UserInterface.Components;

/**
 * One column of the move list: its identity (also its kind, see {@link ColumnKinds}), its title,
 * its width in pixels and whether it is shown. The identity is also read as a long key.
 */
public record MoveColumn(int identity, String name, int width, boolean isEnabled) {

    public long key() {
        return identity();
    }

    /**
     * The column's designation in the move table, which names the row text the column shows: the
     * variant column (1) shows the chip (3), the number column (2) the ply (4), the move column (3)
     * the move (1), the material column (4) the painted score cell (2), the evaluation column (5) the
     * evaluation (5) and the best-line column (6) the rest (6).
     */
    public int designation() {
        return switch (identity()) {
            case 1 -> 3;
            case 2 -> 4;
            case 3 -> 1;
            case 4 -> 2;
            default -> identity();
        };
    }
}

package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Column widths of the dossier tables: the full widths (at least seven, the event table with its
 * ECO column, and the history table's picks), the compact widths (six, the event table without
 * ECO), the eight widths of the opening table and the five of the opponent table.
 */
public record ColumnLayout(int[] fullWidths, int[] compactWidths, int[] openingWidths, int[] opponentWidths) {

    public ColumnLayout {
        fullWidths = fullWidths.clone();
        compactWidths = compactWidths.clone();
        openingWidths = openingWidths.clone();
        opponentWidths = opponentWidths.clone();
    }

    @Override
    public int[] fullWidths() {
        return fullWidths.clone();
    }

    @Override
    public int[] compactWidths() {
        return compactWidths.clone();
    }

    @Override
    public int[] openingWidths() {
        return openingWidths.clone();
    }

    @Override
    public int[] opponentWidths() {
        return opponentWidths.clone();
    }
}

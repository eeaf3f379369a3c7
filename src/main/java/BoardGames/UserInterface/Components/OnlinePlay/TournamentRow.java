package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One edited game row of a tournament: the table's id as text (empty for none), the row's primary
 * id (its seat, 0 for none), its name and its status text.
 */
public record TournamentRow(String tableId, int primaryId, String name, String status) {
    /** Rows with a primary id are applied as rows; the others only mark their table as present. */
    public boolean hasPrimaryId() {
        return primaryId != 0;
    }
}

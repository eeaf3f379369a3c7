package BoardGames.UserInterface.Components.OnlinePlay;

/** The tournament a sync plan is applied to. */
public interface TournamentModel {
    /** The epoch of the online session, which changes when the session is replaced. */
    long sessionEpoch();

    void showError(String message);

    /** Adds a table back to the tournament; false when the model refuses it. */
    boolean addTable(long tournamentId, long tableId);

    /** Applies one edited row, by its primary id; false when the model refuses it. */
    boolean applyRow(long tournamentId, int primaryId, String name, String status);
}

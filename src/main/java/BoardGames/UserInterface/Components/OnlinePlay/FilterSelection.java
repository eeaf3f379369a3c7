package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The filters of a table search, each as the code of the chosen option (FindGameDialog.NO_FILTER
 * for any): time control, table type, status and rated.
 */
public record FilterSelection(byte timeControl, byte tableType, byte status, byte rated) {
}

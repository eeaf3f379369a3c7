package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A record job of a {@link PlayerExplorerStore}, made by createJob and given back to getRecordById. */
public interface RecordJob {
}

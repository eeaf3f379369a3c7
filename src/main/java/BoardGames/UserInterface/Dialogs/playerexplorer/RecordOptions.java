package BoardGames.UserInterface.Dialogs.playerexplorer;

/** The options a record is created with in a {@link PlayerExplorerStore}. */
public interface RecordOptions {
}

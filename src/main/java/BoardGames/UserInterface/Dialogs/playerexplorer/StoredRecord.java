package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A record a {@link PlayerExplorerStore} holds, found by id or by file name. */
public interface StoredRecord {
}

package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Where a game opened from the Player Explorer will be loaded: captured from the store before the
 * user is asked for a workspace, and reserved through {@link PlayerExplorerStore#reserve} before
 * and again after the record is read. Its form is the store's own.
 */
public interface GameSource {
}

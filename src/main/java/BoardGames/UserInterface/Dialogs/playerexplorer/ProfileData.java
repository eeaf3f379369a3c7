package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * A player's profile as read from the canonical profile collection of a snapshot, before the
 * store turns it into the player's baselines ({@link PlayerExplorerStore#baselinesFrom}). Its form
 * is the store's own.
 */
public interface ProfileData {
}

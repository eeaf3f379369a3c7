package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * The view a player's selection is read for: the aspect mask of the game type shown (see
 * {@link PlayerExplorerFactory#gameTypeMask}). A load read for another key is read again.
 */
public record ViewKey(int aspectMask) {
}

package BoardGames.UserInterface.Dialogs.playerexplorer;

/** What the Player Explorer does with a chosen player or game. */
public enum PlayerExplorerAction {
    /** Opens the player's dossier. */
    SHOW_DOSSIER,
    /** Opens the chosen game for review. */
    REVIEW_GAME,
    /** Loads the chosen game into the board. */
    LOAD_GAME
}

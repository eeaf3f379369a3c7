package BoardGames.UserInterface.Dialogs;

/**
 * Creates a drill state for an endgame drill dialog.
 */
interface ViewFactory {
    /**
     * Creates the state for the given dialog.
     */
    DrillState createView(EndgameDrillDialog owner);
}

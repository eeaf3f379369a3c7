package BoardGames.UserInterface.Dialogs.playerexplorer;

/** How a Player Explorer action ended. */
public enum PlayerExplorerResult {
    SUCCESS,
    /** The action did not apply to the current state and changed nothing. */
    NOT_APPLIED,
    /** A search found no player. */
    NO_MATCH,
    /** The selection does not name a player or game that can be opened. */
    INVALID_SELECTION,
    /** A dossier or review window could not be opened. */
    CHILD_LAUNCH_FAILED,
    /** The chosen game could not be read. */
    GAME_LOAD_FAILED,
    /** The user cancelled the action. */
    USER_CANCELLED,
    /** No further Player Explorer window may be opened. */
    WINDOWS_FULL
}

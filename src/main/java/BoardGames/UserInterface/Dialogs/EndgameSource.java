package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Endgame.support.EndgameSupport;

/**
 * Supplies an endgame.
 */
interface EndgameSource {
    /**
     * Returns the endgame.
     */
    EndgameSupport getEndgame();
}

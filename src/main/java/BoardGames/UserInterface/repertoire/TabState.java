package BoardGames.UserInterface.repertoire;

import BoardGamesCore.PlayMode;

/**
 * The state of the main window's tabs at one moment: the play mode, whether the tabs are enabled,
 * which of the game-theory and archive tabs are available and open, and whether the Online tab
 * counts as open.
 */
record TabState(PlayMode mode, boolean enabled, boolean gameTheoryAvailable, boolean archiveAvailable,
        boolean gameTheoryOn, boolean historical, boolean remoteOpen) {
}

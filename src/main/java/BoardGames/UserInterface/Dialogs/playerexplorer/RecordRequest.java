package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogRequest;

import java.util.Objects;

/**
 * What the view asks its window for a player or game: open the player's dossier (the player's id),
 * or load or review a game (the game's id), with the player's name as the view knows it.
 */
record RecordRequest(PlayerExplorerAction action, long id, String playerName) implements DialogRequest {

    RecordRequest {
        Objects.requireNonNull(action, "action");
        Objects.requireNonNull(playerName, "playerName");
    }
}

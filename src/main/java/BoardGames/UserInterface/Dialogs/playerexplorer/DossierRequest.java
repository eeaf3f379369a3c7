package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * What the workspace asks its window to do for a player or game: the action, the player's
 * catalogue id (0 when only the name is known), the player's name, the game concerned (or null)
 * and the launch context.
 */
public record DossierRequest(
        PlayerExplorerAction action,
        long playerId,
        String playerName,
        PlayerRecord record,
        long contextId) {

    public DossierRequest {
        Objects.requireNonNull(action, "action");
        Objects.requireNonNull(playerName, "playerName");
    }

    /** The identity a dossier window for this request is set up under: the player's name. */
    public String arrangement() {
        return playerName;
    }

    /** The game concerned (or null). */
    public PlayerRecord game() {
        return record;
    }
}

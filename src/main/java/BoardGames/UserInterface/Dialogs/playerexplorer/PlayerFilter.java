package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The filter of the games view: its kind (a FILTER_KIND_ constant of
 * {@link PlayerExplorerWorkspace}), the id it was chosen from (a game id or a 1-based row index)
 * and the player name or row label it matches.
 */
public record PlayerFilter(int kind, long playerId, String value) {

    private static final PlayerFilter NONE = new PlayerFilter(PlayerExplorerWorkspace.FILTER_KIND_NONE, 0, "");

    public PlayerFilter {
        Objects.requireNonNull(value, "value");
    }

    /** No filter: every game is shown. */
    public static PlayerFilter none() {
        return NONE;
    }
}

package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * A player's games in the opening database, by the side the player had, with how many games were
 * scanned for them and how many matched.
 */
public record PlayerGameLists(List<GameListItem> whiteGames, List<GameListItem> blackGames, int scannedGames,
        int matchedGames) {

    private static final PlayerGameLists EMPTY = new PlayerGameLists(List.of(), List.of(), 0, 0);

    public PlayerGameLists {
        whiteGames = List.copyOf(whiteGames);
        blackGames = List.copyOf(blackGames);
    }

    public static PlayerGameLists empty() {
        return EMPTY;
    }
}

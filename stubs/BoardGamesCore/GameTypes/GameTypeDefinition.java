// Stand-in for the game core's GameTypeDefinition: the game type the session plays, with its edition
package BoardGamesCore.GameTypes;

public class GameTypeDefinition {
    private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;

    public GameTypeDefinition(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this.gameType = gameType;
    }

    public GameType<?, ?, ?, ?, ?, ?, ?> gameType() {
        return gameType;
    }

    /** Whether this is the free (unpaid) edition: there is no paid licence here, so it always is. */
    public boolean isFreeEdition() {
        return true;
    }
}

// Stand-in for the game core's GameTypeRegistry: finds a game type by its id
package BoardGamesCore.GameTypes;

public class GameTypeRegistry {
    public GameType<?, ?, ?, ?, ?, ?, ?> find(int id) {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : GameType.all()) {
            if (type.id() == id) {
                return type;
            }
        }
        return null;
    }
}

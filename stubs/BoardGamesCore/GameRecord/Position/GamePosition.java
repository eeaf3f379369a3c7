// Stand-in for the game core's GamePosition: a position as a game's record keeps it
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameTypes.GameDefinition;

public class GamePosition<S, M, D> extends Position<S, M, D> {
    public GamePosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }
}

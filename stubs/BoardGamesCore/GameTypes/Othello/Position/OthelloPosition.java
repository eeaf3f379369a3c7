// Stand-in for the game core's OthelloPosition: a position of othello
package BoardGamesCore.GameTypes.Othello.Position;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

public class OthelloPosition extends Position<Object, Object, Object> {
    public OthelloPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public Cell[] getCells() {
        return cells();
    }
}

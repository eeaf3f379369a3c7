// Stand-in for the game core's CheckersPosition: a position of checkers (8x8, 32 squares)
package BoardGamesCore.GameTypes.Checkers.Position;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

public class CheckersPosition extends Position<Object, Object, Object> {
    public CheckersPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public Cell[] getBoardCells() {
        return cells();
    }
}

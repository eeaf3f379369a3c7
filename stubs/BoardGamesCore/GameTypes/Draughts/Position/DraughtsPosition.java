// Stand-in for the game core's DraughtsPosition: a position of draughts
package BoardGamesCore.GameTypes.Draughts.Position;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

public class DraughtsPosition extends Position<Object, Object, Object> {
    public DraughtsPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public Cell[] getCells() {
        return cells();
    }
}

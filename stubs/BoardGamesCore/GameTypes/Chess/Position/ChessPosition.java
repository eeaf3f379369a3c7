// Stand-in for the game core's ChessPosition (Position package): a chess position as the review formats read it
package BoardGamesCore.GameTypes.Chess.Position;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

public class ChessPosition extends Position<Object, Object, Object> {
    public ChessPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public Cell[] getCells() {
        return cells();
    }
}

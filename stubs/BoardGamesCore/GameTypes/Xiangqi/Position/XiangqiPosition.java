// Stand-in for the game core's XiangqiPosition: a position of xiangqi
package BoardGamesCore.GameTypes.Xiangqi.Position;

import BoardGamesCore.GameRecord.Position.Cell;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

public class XiangqiPosition extends Position<Object, Object, Object> {
    public XiangqiPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public Cell[] getCells() {
        return cells();
    }
}

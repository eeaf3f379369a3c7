// Stand-in for the game core's PositionCodec: writes a game's positions as text keys and makes its start position
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameTypes.GameDefinition;

public class PositionCodec {
    private final GameDefinition<?, ?, ?> definition;

    public PositionCodec(GameDefinition<?, ?, ?> definition) {
        this.definition = definition;
    }

    public Position<?, ?, ?> startPosition() {
        return definition.startPosition();
    }

    /** Reads a position back from its key (a FEN, as engines are given positions). */
    public Position<?, ?, ?> parse(String key) {
        return Position.fromKey(definition, key);
    }
}

// Stand-in for the game core's notations of a game type: the notation players read and the one engines read
package BoardGamesCore.GameTypes;

import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameTypes.Chess.notation.ChessNotation;

public final class GameNotations {
    private final MoveNotation<?, ?> display;
    private final MoveNotation<?, ?> engine;

    GameNotations(GameDefinition<?, ?, ?> definition) {
        display = definition.key().equals("chess") ? new ChessNotation() : new MoveNotation<>(definition, false);
        engine = new MoveNotation<>(definition, true);
    }

    public MoveNotation<?, ?> displayNotation() {
        return display;
    }

    public MoveNotation<?, ?> display() {
        return display;
    }

    public MoveNotation<?, ?> engineNotation() {
        return engine;
    }
}

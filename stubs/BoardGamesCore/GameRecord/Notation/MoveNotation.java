// Stand-in for the game core's MoveNotation (Notation package): a notation that writes and reads moves of a game
package BoardGamesCore.GameRecord.Notation;

import BoardGamesCore.GameTypes.GameDefinition;

public class MoveNotation<P, M> extends BoardGamesCore.GameRecord.notation.MoveNotation<P, M>
        implements CommonLibrary.Option<MoveNotation<P, M>> {
    public MoveNotation(GameDefinition<?, ?, ?> definition, boolean engine) {
        super(definition, engine);
    }
}

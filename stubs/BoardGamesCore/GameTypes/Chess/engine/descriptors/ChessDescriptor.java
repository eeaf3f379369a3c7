// Stand-in for the game core's ChessDescriptor: a chess engine spoken to in UCI
package BoardGamesCore.GameTypes.Chess.engine.descriptors;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.GameDescriptor;

public class ChessDescriptor<P, M> extends GameDescriptor<P, M> {
    public ChessDescriptor(EngineSetup setup) {
        super(setup);
    }
}

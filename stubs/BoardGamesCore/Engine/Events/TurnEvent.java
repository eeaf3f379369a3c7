// Stand-in for the game core's TurnEvent: a side's turn started or ended
package BoardGamesCore.Engine.Events;

import BoardGamesCore.GameRecord.Colour;

public class TurnEvent extends EngineEvent {
    private final Colour side;

    public TurnEvent(int ply, Colour side) {
        super(ply);
        this.side = side;
    }

    /** The side whose turn it is. */
    public Colour side() {
        return side;
    }
}

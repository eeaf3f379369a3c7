// Stand-in for the game core's EngineEvent: something that happened in a game the engine plays
package BoardGamesCore.Engine.Events;

/** The game's ply when it happened. */
public class EngineEvent {
    private final int ply;

    public EngineEvent(int ply) {
        this.ply = ply;
    }

    public int ply() {
        return ply;
    }
}

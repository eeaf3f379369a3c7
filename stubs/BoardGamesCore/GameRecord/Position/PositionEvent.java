// Stand-in for the game core's PositionEvent: the position shown changed (to this position, at this ply)
package BoardGamesCore.GameRecord.Position;

public record PositionEvent(Position<?, ?, ?> position, int ply) {
}

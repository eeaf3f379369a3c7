// Stand-in for the game core's Snapshot: a position as it was at one ply of the game shown
package BoardGamesCore.GameRecord.Position;

public record Snapshot(Position<?, ?, ?> position, int ply) {
}

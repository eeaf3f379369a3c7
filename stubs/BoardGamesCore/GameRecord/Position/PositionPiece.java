// Stand-in for the game core's PositionPiece: what stands on a square as far as its owner goes (a Side)
package BoardGamesCore.GameRecord.Position;

public interface PositionPiece {
}

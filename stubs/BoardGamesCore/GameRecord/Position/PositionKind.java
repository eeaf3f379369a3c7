// Stand-in for the game core's PositionKind: the kind of what stands on a square (a PieceKind)
package BoardGamesCore.GameRecord.Position;

public interface PositionKind {
    PositionKind Any = PieceKind.Any;
}

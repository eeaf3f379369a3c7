// Stand-in for the game core's PieceKind: the kinds of piece of the five games
package BoardGamesCore.GameRecord.Position;

public enum PieceKind implements PositionKind {
    Any,
    Pawn,
    Knight,
    Bishop,
    Rook,
    Queen,
    King,
    Checker,
    Crowned,
    General,
    Advisor,
    Elephant,
    Horse,
    Chariot,
    Cannon,
    Soldier
}

// Stand-in for the game core's PieceKind: the kinds of piece of the five games
package BoardGamesCore.GameRecord.Position;

public enum PieceKind implements PositionKind {
    Any("?"),
    Pawn("P"),
    Knight("N"),
    Bishop("B"),
    Rook("R"),
    Queen("Q"),
    King("K"),
    Checker("M"),
    Crowned("K"),
    General("K"),
    Advisor("A"),
    Elephant("E"),
    Horse("H"),
    Chariot("R"),
    Cannon("C"),
    Soldier("P");

    private final String letter;

    PieceKind(String letter) {
        this.letter = letter;
    }

    /** The piece's letter as players write it: N for a knight. */
    @Override
    public String toString() {
        return letter;
    }
}

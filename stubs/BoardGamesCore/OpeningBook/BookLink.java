// Stand-in for the game core's BookLink (BoardGamesCore.OpeningBook): a move of the book and the node it leads to
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

public class BookLink {
    /** A node of the book: a position and its value (the side it is won for, NONE when not known). */
    public record Node(Position<?, ?, ?> position, Colour value) {
        public Position<?, ?, ?> getPosition() {
            return position;
        }

        public Colour getValue() {
            return value;
        }
    }

    private final Move<?, ?> move;
    private final Node child;

    public BookLink(Move<?, ?> move, Position<?, ?, ?> child, Colour value) {
        this.move = java.util.Objects.requireNonNull(move, "move");
        this.child = new Node(java.util.Objects.requireNonNull(child, "child"), value == null ? Colour.NONE : value);
    }

    public Move<?, ?> getMove() {
        return move;
    }

    /** The node the move leads to. */
    public Node getChild() {
        return child;
    }
}

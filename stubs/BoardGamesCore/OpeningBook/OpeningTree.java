// Stand-in for the game core's OpeningTree: the positions of the opening book, as a tree of moves from the start
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

public class OpeningTree {
    private final Book book;

    public OpeningTree(Book book) {
        this.book = Objects.requireNonNull(book, "book");
    }

    /** A tree whose positions a subclass tells (it overrides contains). */
    protected OpeningTree() {
        this.book = null;
    }

    /** Whether the position is in the tree. */
    public boolean contains(Position<?, ?, ?> position) {
        return book != null && book.contains(position);
    }
}

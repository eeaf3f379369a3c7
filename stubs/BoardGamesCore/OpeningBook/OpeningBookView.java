// Stand-in for the game core's OpeningBookView (BoardGamesCore.OpeningBook): an engine's opening book as the move list and the evaluation graph read it
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

/** The positions of an opening tree; the evaluation graph takes it as its canonical book. */
public class OpeningBookView extends CanonicalBook {
    private final OpeningTree tree;

    public OpeningBookView(OpeningTree tree) {
        this.tree = Objects.requireNonNull(tree, "tree");
    }

    @Override
    public boolean contains(Position<?, ?, ?> position) {
        return tree.contains(position);
    }
}

// Stand-in for the game core's EngineHandle: the engine's hold on the session's game and its opening tree
package BoardGamesCore.Engine;

import BoardGamesCore.OpeningBook.OpeningTree;
import BoardGamesCore.engine.GameStateProvider;

public class EngineHandle implements GameStateProvider {
    private final OpeningTree openingTree;

    public EngineHandle(OpeningTree openingTree) {
        this.openingTree = openingTree;
    }

    private final BoardGamesCore.OpeningBook.BookView bookView = new BoardGamesCore.OpeningBook.BookView();

    /** The engine's view of its opening book (what a review reads the book moves through). */
    public BoardGamesCore.OpeningBook.BookView getBookView() {
        return bookView;
    }

    /** The engine's opening book, or null when the tree it plays from is not a book. */
    public BoardGamesCore.OpeningBook.OpeningBook getOpeningBook() {
        return openingTree instanceof BoardGamesCore.OpeningBook.OpeningBook book ? book : null;
    }

    /** The opening tree the engine plays from, or null when the game has no book. */
    public OpeningTree getOpeningTree() {
        return openingTree;
    }
}

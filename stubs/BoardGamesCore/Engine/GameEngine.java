// Stand-in for the game core's GameEngine (BoardGamesCore.Engine): the engine the session plays with, and the opening book it plays from
package BoardGamesCore.Engine;

import BoardGamesCore.OpeningBook.OpeningBookView;
import BoardGamesCore.OpeningBook.OpeningTree;

public class GameEngine {
    private final OpeningTree book;

    /** @param book the engine's opening book, or null when it plays without one */
    public GameEngine(OpeningTree book) {
        this.book = book;
    }

    /** The engine's opening book as the move list shows it; null when the engine has no book. */
    public OpeningBookView bookView() {
        return book == null ? null : new OpeningBookView(book);
    }
}

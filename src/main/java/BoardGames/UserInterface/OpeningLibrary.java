package BoardGames.UserInterface;

import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;

/**
 * The opening book and the repertoire the user has open; either is {@code null} while the library
 * holds none. The repertoire trainer drills from them.
 */
public final class OpeningLibrary {

    private OpeningBook openingBook;
    private Repertoire repertoire;

    /** The open opening book, or {@code null}. */
    public synchronized OpeningBook getOpeningBook() {
        return openingBook;
    }

    /** The open repertoire, or {@code null}. */
    public synchronized Repertoire getRepertoire() {
        return repertoire;
    }

    /** Opens {@code book} in place of the current one; {@code null} closes it. */
    public synchronized void setOpeningBook(OpeningBook book) {
        this.openingBook = book;
    }

    /** Opens {@code repertoire} in place of the current one; {@code null} closes it. */
    public synchronized void setRepertoire(Repertoire repertoire) {
        this.repertoire = repertoire;
    }
}

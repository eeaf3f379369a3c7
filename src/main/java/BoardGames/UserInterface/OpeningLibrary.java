package BoardGames.UserInterface;

import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.Repertoire;

import java.util.function.Supplier;

/**
 * The opening book and the repertoire the user has open; either is {@code null} while the library
 * holds none. The repertoire trainer drills from them. Until a book is opened, the book is the game
 * the user has open (from the file he gave): its main line and its variants are the book's lines.
 */
public final class OpeningLibrary {

    private final Supplier<? extends RecordSummary> shownGame;
    private OpeningBook openingBook;
    private OpeningBook shownBook;
    private Repertoire repertoire;

    /** A library whose book, until one is opened, is the game that {@code shownGame} gives (null for none). */
    public OpeningLibrary(Supplier<? extends RecordSummary> shownGame) {
        this.shownGame = shownGame;
    }

    /**
     * The open opening book; else the book of the game shown, the same object while that game stays
     * shown; {@code null} when there is neither.
     */
    public synchronized OpeningBook getOpeningBook() {
        if (openingBook != null) {
            return openingBook;
        }
        RecordSummary game = shownGame.get();
        if (game == null) {
            shownBook = null;
        } else if (shownBook == null || shownBook.summary() != game) {
            shownBook = new OpeningBook(game);
        }
        return shownBook;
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

package BoardGames.UserInterface.repertoire;

import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;

/**
 * Where the trainer reads the opening book and the repertoire from. Either may be null when the
 * library holds none.
 */
interface BookSource {

    OpeningBook getOpeningBook();

    Repertoire getRepertoire();
}

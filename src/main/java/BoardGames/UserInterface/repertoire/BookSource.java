package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;

import java.util.List;

/**
 * What the trainer drills: the opening book and the repertoire (either may be null when the
 * library holds none), the game type, the lines known so far, the drill's texts, the day that
 * counts as today for reviews and the move notation.
 */
interface BookSource {

    OpeningBook getOpeningBook();

    Repertoire getRepertoire();

    GameType gameType();

    List<OpeningLine> lines();

    DrillTexts labels();

    long currentTime();

    MoveNotation notation();
}

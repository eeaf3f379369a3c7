// Stand-in for the game core's OpeningBookStrategy: how the computer picks its moves from the opening book
package BoardGamesCore.OpeningBook;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum OpeningBookStrategy implements ChoiceValue, OptionValue {
    /** The book's own weighting. */
    DEFAULT,
    /** The move played most often. */
    MOST_PLAYED,
    /** The move whose games gave both sides the most even results. */
    EVEN_ODDS,
    /** The book is not used. */
    OFF
}

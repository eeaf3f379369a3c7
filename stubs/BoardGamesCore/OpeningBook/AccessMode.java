// Stand-in for the game core's AccessMode: how the opening summary file is read
package BoardGamesCore.OpeningBook;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum AccessMode implements ChoiceValue, OptionValue {
    /** Read wholly into memory. */
    LOADED,
    /** Mapped from the file, so only the parts in use take memory. */
    MAPPED
}

// Stand-in for the game core's StartupStrategy: what the program opens at start
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum StartupStrategy implements FileStartupStrategy, ChoiceValue, OptionValue {
    EMPTY, LAST_FILE, AUTO_SAVE_LIBRARY
}

// Stand-in for the game core's MoveResult: how a move in a puzzle or drill turned out
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum MoveResult implements ChoiceValue, OptionValue {
    CORRECT, INCORRECT, COMPLETE
}

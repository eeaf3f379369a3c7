// Stand-in for the game core's SquareNotation: where the board shows the names of its squares
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum SquareNotation implements SquareNotationMode, CoordinatesPlacement, ChoiceValue, OptionValue,
        CommonLibrary.Option<SquareNotation> {
    OFF, ON_SQUARE, AT_SIDE
}

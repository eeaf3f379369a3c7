// Stand-in for the game core's LabelStyle: the kinds of opening that a new game can start from
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum LabelStyle implements SquareKind, ChoiceValue, OptionValue {
    GAYP, THREE_MOVE, COMPOSED, NAMED, NAMED_TRAP;

    /** A number for the kind, different for each kind. */
    public int getNumber() {
        return ordinal() + 1;
    }
}

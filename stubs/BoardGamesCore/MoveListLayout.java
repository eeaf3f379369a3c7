// Stand-in for the game core's MoveListLayout: how the move list shows the moves
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum MoveListLayout implements ChoiceValue, OptionValue, CommonLibrary.Option<MoveListLayout>,
        CommonLibrary.SettingValue {
    INLINE, TABLE, SCORESHEET
}

// Stand-in for the game core's LegendLayout: how the legend picker lists the players
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum LegendLayout implements ChoiceValue, OptionValue, CommonLibrary.Option<LegendLayout> {
    TABLE, CARDS
}

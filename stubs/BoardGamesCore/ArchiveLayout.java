// Stand-in for the game core's ArchiveLayout: how the archive lists its games
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum ArchiveLayout implements ChoiceValue, OptionValue, CommonLibrary.Option<ArchiveLayout> {
    COMPACT, CARDS, REPORT
}

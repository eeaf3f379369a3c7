package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The texts of a scoresheet: the headers of its two move columns and the text of the start
 * position row.
 *
 * @param firstColumnHeader the header of the first side's moves
 * @param secondColumnHeader the header of the second side's moves
 * @param startPositionText the text of row 0, the start position
 */
record LabelSet(String firstColumnHeader, String secondColumnHeader, String startPositionText) {

    LabelSet {
        Objects.requireNonNull(firstColumnHeader, "firstColumnHeader");
        Objects.requireNonNull(secondColumnHeader, "secondColumnHeader");
        Objects.requireNonNull(startPositionText, "startPositionText");
    }
}

package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The sort shown in a window model: the sorted column, the row id the sort was clicked on (0 for
 * none) and the ordinal text shown with it.
 */
public record SortSpec(int column, long rowId, String ordinal) {

    public SortSpec {
        ordinal = Objects.requireNonNullElse(ordinal, "");
    }
}

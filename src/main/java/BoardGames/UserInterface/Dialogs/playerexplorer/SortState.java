package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The sort of the player catalogue as the window shows it: the sorted column, the id of the row
 * the sort keeps in view, and the sort key as text.
 */
public record SortState(int column, long rowId, String ordinal) {

    public SortState {
        ordinal = Objects.requireNonNullElse(ordinal, "");
    }
}

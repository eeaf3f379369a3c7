// Stand-in for the game core's DefaultDatabaseSelection: the endgame database use a new or repaired setting gets
package BoardGamesCore.Endgame.files.selection;

import BoardGamesCore.Endgame.Database.DatabaseMode;

public final class DefaultDatabaseSelection {
    private DefaultDatabaseSelection() {
    }

    /** No database until the user chooses one: the first-run prompt offers the choice. */
    public static byte defaultValue() {
        return DatabaseMode.NONE.code();
    }
}

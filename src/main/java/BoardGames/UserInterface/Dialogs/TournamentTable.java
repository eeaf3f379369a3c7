package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * One tab of the tournament window: a titled table with its column headers and rows.
 *
 * @param title            the tab title
 * @param message          the note shown with the table, e.g. that limits cut it short; empty
 *                         when there is none
 * @param headers          the column headers
 * @param rows             the rows, each with one cell per header
 * @param hasAccentColumns whether the columns after the first ones are drawn accented
 */
record TournamentTable(String title, String message, List<String> headers, List<TournamentRow> rows,
        boolean hasAccentColumns) {

    TournamentTable {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(message, "message");
        headers = List.copyOf(headers);
        rows = List.copyOf(rows);
    }
}

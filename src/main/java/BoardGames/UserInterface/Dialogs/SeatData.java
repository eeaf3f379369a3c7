package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * Who sat where in a tournament: the players who had the first seat, one row each, and the
 * players who had the second seat, one column each.
 *
 * @param rowKeys    the first-seat players, in the order they first played
 * @param columnKeys the second-seat players, in the order they first played
 */
record SeatData(List<String> rowKeys, List<String> columnKeys) {

    SeatData {
        rowKeys = List.copyOf(rowKeys);
        columnKeys = List.copyOf(columnKeys);
    }
}

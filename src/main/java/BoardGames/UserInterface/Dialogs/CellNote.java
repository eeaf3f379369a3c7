package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One game against an opponent, as a head-to-head cell shows it.
 *
 * @param gameIndex the position of the game in the tournament, from 0
 * @param text      the cell text
 */
record CellNote(int gameIndex, String text) {

    CellNote {
        Objects.requireNonNull(text, "text");
    }
}

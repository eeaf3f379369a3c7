package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The identity of an engine line within a page: the position it starts from, its move text and
 * how many lines with the same position and moves came before it in the page.
 */
record LineKey(String fen, String moves, int occurrence) {

    LineKey {
        Objects.requireNonNull(fen, "fen");
        Objects.requireNonNull(moves, "moves");
    }
}

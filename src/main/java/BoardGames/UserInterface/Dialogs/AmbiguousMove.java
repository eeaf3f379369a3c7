package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One of the moves a guess-the-move state offers when the player's input fits several: its
 * notation, which may be blank (the window then numbers it).
 *
 * @param notation the move in the player's notation
 */
record AmbiguousMove(String notation) {

    AmbiguousMove {
        Objects.requireNonNull(notation, "notation");
    }

    String getNotation() {
        return notation;
    }
}

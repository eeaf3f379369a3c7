package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * A selection made in a variant list: the index of the move the list was opened at and the
 * identity of the line chosen there (empty when the selection names only the index).
 */
record SelectionEvent(int index, String variantId) {

    SelectionEvent {
        Objects.requireNonNull(variantId, "variantId");
    }

    /** A selection of the given index that names no line. */
    SelectionEvent(int index) {
        this(index, "");
    }
}

package BoardGames.UserInterface.Components.board;

/**
 * A piece as the board view shows it: the cell it stands on and the slot of its kind (the piece
 * image), read as getCell() and getKind().
 */
record MoveRef(int cell, int slot) {

    int getCell() {
        return cell;
    }

    int getKind() {
        return slot;
    }

    /** The cell, as the stage tracker reads it. */
    int square() {
        return cell;
    }

    /** The piece slot, as the stage tracker reads it. */
    int index() {
        return slot;
    }

    /** The piece slot, as the board painter reads it. */
    int piece() {
        return slot;
    }
}

package BoardGames.UserInterface.Components.board;

/**
 * A square as assistive tools reach it: its cell index on the board, its ordinal in the
 * accessible square order (from 1) and its name. The callers read the cell index as cell(),
 * getCell(), index() or boardIndex(), and the ordinal as ordinal(), getIndex(), verticalIndex() or
 * square().
 */
record AccessibleSquare(int cell, int ordinal, String name) {

    int getCell() {
        return cell;
    }

    int index() {
        return cell;
    }

    int boardIndex() {
        return cell;
    }

    int getIndex() {
        return ordinal;
    }

    int verticalIndex() {
        return ordinal;
    }

    int square() {
        return ordinal;
    }
}

package BoardGames.UserInterface.Components.board;

/**
 * A square as assistive tools reach it: its cell index on the board's grid (the index the board
 * view, its commands and its semantics ids use), its ordinal in the accessible square order, which
 * is the game's square number (from 1), and its name.
 *
 * <p>The callers read the grid cell as cell(), getIndex(), square() or boardIndex() (BoardPresenter
 * offers it, BoardViewModel returns it as a view index, BoardPanelDriver and SquareMap build ids from it,
 * BoardStageTracker keys piece slots by it), and the game square as ordinal(), getCell(), index()
 * or verticalIndex() (BoardViewModel and BoardStageTracker ask the position about it).
 */
record AccessibleSquare(int cell, int ordinal, String name) {

    /** The square's name, as the board painter draws it as a coordinate. */
    String label() {
        return name;
    }

    String getLabel() {
        return name;
    }

    int getIndex() {
        return cell;
    }

    int square() {
        return cell;
    }

    int boardIndex() {
        return cell;
    }

    int getCell() {
        return ordinal;
    }

    int index() {
        return ordinal;
    }

    int verticalIndex() {
        return ordinal;
    }
}

package BoardGames.UserInterface.Components.board;

/**
 * An annotation of the shown move from one cell to another, with its colour: a marker of the move
 * keeps its colour tag (1 green, 2 red, 3 yellow, 4 blue), an arrow a view draws the painter's
 * colour kind. A square marker is a mark from its cell to itself.
 */
record ArrowMark(int from, int to, int colorKind) {

    /** A square marker of the last move: its cell and colour tag. */
    ArrowMark(int cell, int colorTag) {
        this(cell, cell, colorTag);
    }

    int cell() {
        return from;
    }

    int colorTag() {
        return colorKind;
    }
}

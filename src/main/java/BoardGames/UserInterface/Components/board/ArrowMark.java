package BoardGames.UserInterface.Components.board;

/** A square marker of the last move: its cell and colour tag (1 green, 2 red, 3 yellow, 4 blue). */
record ArrowMark(int cell, int colorTag) {
}

package BoardGames.UserInterface.Components.board;

/**
 * The animation settings a board panel draws with: the speed, the number of steps of a move
 * animation and the crossfade time in milliseconds. {@link #INITIAL} is the state before any view
 * was applied; it matches no real settings, so the first view always installs its own.
 */
record BoardState(int speed, int steps, int crossfadeMs) {

	static final BoardState INITIAL = new BoardState(-1, -1, -1);
}

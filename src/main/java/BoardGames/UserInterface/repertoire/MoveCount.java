package BoardGames.UserInterface.repertoire;

/**
 * How often a move occurs across the drilled lines.
 */
record MoveCount(String move, long count) {
}

package BoardGames.UserInterface.Components;

/**
 * A line picked on an evaluation card: the id of the selected line and whether the pick was made
 * with the shift key held (a fall-back selection).
 */
record EvaluationSelection(long id, boolean fall) {
}

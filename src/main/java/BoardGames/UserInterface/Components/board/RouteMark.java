package BoardGames.UserInterface.Components.board;

/**
 * A marked square of a view: the accessible cell and its annotation colour kind (1 alert, 2
 * selection, 3 notice, 4 accent), as the view gives it for the colour tag of the move's marker.
 *
 * @param square    the marked cell
 * @param colorKind the annotation colour kind, 1 to 4
 */
record RouteMark(int square, int colorKind) {
}

package BoardGames.UserInterface.Components.board;

/**
 * One board gesture as the presenter checks and applies it: the revision it was built against,
 * the action (1 select, 2 drag, 3 mark, 4 press, 5 clear selection, 6 reset, 7 annotate, 8 undo,
 * 9 hover), its first and second cells (-1 for none), the alternate-button flag and the form.
 */
record BoardCommand(long sourceRevision, int action, int first, int second, boolean alternate, int form) {
}

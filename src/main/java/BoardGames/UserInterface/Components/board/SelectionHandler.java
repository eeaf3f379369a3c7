package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** Hands the board panel's gestures to the board view, which turns them into model commands. */
final class SelectionHandler {

	private final BoardPanelDriver view;

	SelectionHandler(BoardPanelDriver view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	/**
	 * One gesture: the action (1 select, 2 drag, 4 press, 9 hover, ...), its first and second cell
	 * (-1 for none), whether the alternate button was used, and the form.
	 */
	void onGesture(int action, int first, int second, boolean alternate, int form) {
		view.handleGesture(action, first, second, alternate, form);
	}
}

package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** Reports a failure inside the board panel to its view, which closes and reports once. */
final class OutcomeHandler {

	private final BoardPanelDriver view;

	OutcomeHandler(BoardPanelDriver view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	void onFailure(Throwable failure) {
		view.fail("panel", failure);
	}
}

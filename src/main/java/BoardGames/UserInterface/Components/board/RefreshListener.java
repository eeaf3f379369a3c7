package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** The board view's scheduled refresh: applies the newest view of the model once it runs. */
final class RefreshListener implements Runnable {

	private final BoardPanelDriver view;

	RefreshListener(BoardPanelDriver view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	@Override
	public void run() {
		view.applyPendingRefresh();
	}
}

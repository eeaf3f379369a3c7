package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Runs the game organizer command from the status bar's chip strip.
 */
final class SaveTask implements Runnable {
	private final StatusBarPresenter presenter;

	SaveTask(StatusBarPresenter presenter) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
	}

	@Override
	public void run() {
		presenter.showGameOrganizer();
	}
}

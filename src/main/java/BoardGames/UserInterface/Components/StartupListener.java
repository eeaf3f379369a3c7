package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Toggles the progress display from the status bar's progress toggle.
 */
final class StartupListener implements Runnable {
	private final StatusBarPresenter presenter;

	StartupListener(StatusBarPresenter presenter) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
	}

	@Override
	public void run() {
		presenter.showProgress();
	}
}

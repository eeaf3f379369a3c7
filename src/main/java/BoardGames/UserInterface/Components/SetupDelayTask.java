package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Opens the system information dialog from the status bar's meter.
 */
final class SetupDelayTask implements Runnable {
	private final StatusBarPresenter presenter;

	SetupDelayTask(StatusBarPresenter presenter) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
	}

	@Override
	public void run() {
		presenter.showSystemInformation();
	}
}

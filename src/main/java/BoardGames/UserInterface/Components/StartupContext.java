package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Routes the memory readings of the status bar's sampler to the presenter that shows them, and the
 * sampler's failures to the presenter's error report.
 */
final class StartupContext implements SampleListener {
	private final StatusBarPresenter presenter;

	StartupContext(StatusBarPresenter presenter) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
	}

	@Override
	public void onSample(SystemReading reading) {
		presenter.addRecord(reading);
	}

	@Override
	public void onFailure(String summary, Throwable cause) {
		presenter.reportError(summary, cause);
	}
}

package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One activation of the status bar (the meter, the chip strip or the progress toggle): runs its
 * action and reports a failure under the activation's name instead of letting it escape into the
 * toolkit.
 */
final class StartupHandler implements Runnable {
	private final StatusBarPresenter presenter;
	private final String name;
	private final Runnable action;

	StartupHandler(StatusBarPresenter presenter, String name, Runnable action) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
		this.name = Objects.requireNonNull(name, "name");
		this.action = Objects.requireNonNull(action, "action");
	}

	@Override
	public void run() {
		try {
			action.run();
		} catch (RuntimeException failure) {
			presenter.reportError("The status bar could not run its " + name + " action", failure);
		}
	}
}

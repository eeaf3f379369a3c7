package BoardGames.UserInterface;

import java.util.Objects;

/**
 * The main window's status line: shows a short warning or error as the board shell's hint text,
 * where the player sees it without a dialog. Nothing is shown while no board shell exists.
 */
public final class StatusLine {
	private final BoardGameApplication application;

	StatusLine(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** Shows a warning on the status line. */
	public void showWarning(final String text) {
		application.showMessage(text);
	}

	/** Shows an error on the status line. */
	public void showError(final String text) {
		application.showMessage(text);
	}
}

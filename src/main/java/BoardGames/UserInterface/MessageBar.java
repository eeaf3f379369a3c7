package BoardGames.UserInterface;

import java.util.Objects;

/**
 * The main window's message bar: shows a message from the application's own dialog owner and
 * runs the close action once the message is closed. A message that cannot be shown runs the close
 * action at once, so whoever waits for it goes on.
 */
public final class MessageBar {
	private final BoardGameApplication application;

	MessageBar(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** Shows the message; {@code onClose} runs when it is closed. */
	public void show(final String message, final Runnable onClose) {
		final Runnable closed = Objects.requireNonNull(onClose, "onClose");
		if (!application.getDialogFacade().showMessage(message, answer -> closed.run())) {
			closed.run();
		}
	}
}

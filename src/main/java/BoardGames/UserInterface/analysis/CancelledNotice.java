package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * Finishes the save as not saved once the user has closed the cancellation notice.
 */
final class CancelledNotice implements MessageAnswer {
	private final SaveSession session;

	CancelledNotice(SaveSession session) {
		this.session = Objects.requireNonNull(session, "session");
	}

	@Override
	public void onAnswer(int buttonIndex) {
		session.finish(false);
	}
}

package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * Finishes the save once the user has closed the list of its problems and warnings, whatever the
 * button.
 */
final class ConfirmFilesCallback implements MessageAnswer {
	private final SaveSession session;
	private final SaveResult result;

	ConfirmFilesCallback(SaveSession session, SaveResult result) {
		this.session = Objects.requireNonNull(session, "session");
		this.result = Objects.requireNonNull(result, "result");
	}

	@Override
	public void onAnswer(int buttonIndex) {
		session.finishSave(result);
	}
}

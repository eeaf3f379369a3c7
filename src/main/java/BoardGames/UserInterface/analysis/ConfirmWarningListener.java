package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * Hands the answer to the position-change warning back to its task, which reports it to the sink
 * once.
 */
final class ConfirmWarningListener implements MessageAnswer {
	private final ConfirmPositionChangeTask task;

	ConfirmWarningListener(ConfirmPositionChangeTask task) {
		this.task = Objects.requireNonNull(task, "task");
	}

	@Override
	public void onAnswer(int buttonIndex) {
		task.finishWithResult(buttonIndex);
	}
}

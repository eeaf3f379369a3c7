package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

/**
 * Hands the answer to the save question (save, do not save, cancel) to the task, which carries it
 * out.
 */
final class SaveConfirmCallback implements MessageAnswer {
	private final SaveConfirmationTask task;
	private final GameRecord record;
	private final GameLoader loader;

	SaveConfirmCallback(SaveConfirmationTask task, GameRecord record, GameLoader loader) {
		this.task = Objects.requireNonNull(task, "task");
		this.record = record;
		this.loader = loader;
	}

	@Override
	public void onAnswer(int buttonIndex) {
		task.performSave(record, loader, buttonIndex);
	}
}

package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Runs once the loader has captured the record: asks the save question when the capture held, or checks the record again when it did not.
 */
final class RetrySaveAction implements Consumer<Boolean> {
	private final SaveConfirmationTask task;
	private final GameRecord record;
	private final GameLoader loader;

	RetrySaveAction(SaveConfirmationTask task, GameRecord record, GameLoader loader) {
		this.task = Objects.requireNonNull(task, "task");
		this.record = record;
		this.loader = loader;
	}

	@Override
	public void accept(Boolean captured) {
		task.askSaveConfirmation(record, loader, captured != null && captured);
	}
}

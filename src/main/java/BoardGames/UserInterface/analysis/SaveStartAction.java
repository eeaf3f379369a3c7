package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Runs once the save location was chosen, or the chooser closed: the save goes ahead or the decision is reported as declined.
 */
final class SaveStartAction implements Consumer<Boolean> {
	private final SaveConfirmationTask task;
	private final GameRecord record;
	private final GameLoader loader;

	SaveStartAction(SaveConfirmationTask task, GameRecord record, GameLoader loader) {
		this.task = Objects.requireNonNull(task, "task");
		this.record = record;
		this.loader = loader;
	}

	@Override
	public void accept(Boolean chooserShown) {
		task.saveOrDefer(record, loader, chooserShown != null && chooserShown);
	}
}

package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * Runs once the warnings about the files that failed to load are closed: the records that did load
 * are then delivered.
 */
final class WarningsClosedHandler implements Runnable, MessageAnswer {
	private final MultiFileLoadOperation operation;
	private final MultiFileResult result;

	WarningsClosedHandler(MultiFileLoadOperation operation, MultiFileResult result) {
		this.operation = Objects.requireNonNull(operation, "operation");
		this.result = Objects.requireNonNull(result, "result");
	}

	@Override
	public void run() {
		operation.onFilesLoaded(result);
	}

	@Override
	public void onAnswer(int buttonIndex) {
		run();
	}
}

package BoardGames.UserInterface.analysis;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Ends the analysis step of one auto-save: a finished analysis is handed on to be saved at the
 * version it was taken at; a failed or withdrawn one ends the round, so the next timer run may
 * start another.
 */
final class AutoSaveAnalysisCompletion implements BiConsumer<AnalysisResultSet<?>, Throwable> {
	private final AutoSaveTask task;
	private final long version;

	AutoSaveAnalysisCompletion(AutoSaveTask task, long version) {
		this.task = Objects.requireNonNull(task, "task");
		this.version = version;
	}

	@Override
	public void accept(AnalysisResultSet<?> snapshot, Throwable failure) {
		if (failure != null || snapshot == null) {
			task.running.set(false);
			return;
		}
		try {
			task.saveSnapshot(snapshot, version);
		} catch (RuntimeException declined) {
			// saveSnapshot has released the guard; the failure ends this round only.
			task.application.logger.warn("The auto-save could not start its save", declined);
		}
	}
}

package BoardGames.UserInterface.analysis;

import java.util.Objects;

/**
 * Runs on the event thread after a detached analysis ended: hands its result (null after a
 * cancellation or failure) to the task, which completes its progress dialog.
 */
final class ResultDelivery implements Runnable {
	private final AnalysisTask task;
	private final Object result;

	ResultDelivery(AnalysisTask task, Object result) {
		this.task = Objects.requireNonNull(task, "task");
		this.result = result;
	}

	@Override
	public void run() {
		task.deliver(result);
	}
}

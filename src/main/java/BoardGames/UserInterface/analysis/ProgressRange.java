package BoardGames.UserInterface.analysis;

import CommonLibrary.progress.LoadOptions;

import java.util.Objects;

/**
 * The progress of one file of a multi-file load, shown within that file's share of the whole
 * task's range: 0 to 100 percent of the file maps onto {@code from} to {@code to} of the monitor.
 * Cancelling the task cancels the file's load.
 */
final class ProgressRange implements LoadOptions {
	private final MultiFileLoadTask task;
	private final LoadOptions monitor;
	private final int from;
	private final int to;
	private int total;

	ProgressRange(MultiFileLoadTask task, LoadOptions monitor, int from, int to) {
		this.task = Objects.requireNonNull(task, "task");
		this.monitor = Objects.requireNonNull(monitor, "monitor");
		this.from = from;
		this.to = Math.max(from, to);
	}

	@Override
	public boolean isCancelled() {
		return task.isCancelled();
	}

	/** The file's progress in percent, shown at its place in the whole range. */
	@Override
	public void setProgress(int percent) {
		int clamped = Math.clamp(percent, 0, 100);
		monitor.setProgress(from + (to - from) * clamped / 100);
	}

	@Override
	public void setTotal(int total) {
		this.total = Math.max(0, total);
	}

	/** The count reached so far, out of the total last set. */
	@Override
	public void setValue(int value) {
		if (total > 0)
			setProgress((int) (100L * value / total));
	}

	/** The file's name stays the monitor's message; a status of the file shows in its place. */
	@Override
	public void setMessage(String message, boolean indeterminate) {
		monitor.setMessage(message, indeterminate);
	}
}

package BoardGames.UserInterface.Components.Tabs;

/**
 * What the Game Theory outline engine answers to one operation: its status code (1 done, 3 to 5
 * not applied, 6 refused by the domain, 9 still loading, 10 and 14 carrying a transaction to run,
 * 11 closed), whether the outline failed for good and the failure if any, the ranking settings and
 * the outline patch it produced (each null when none), the outline stamp the patch belongs to, the
 * layout it computed (null for none), the submission outcome of an action, and the task a
 * transaction runs.
 */
final class TopologyOutcome implements TabSelection {

	/** The outline revision an outcome's patch belongs to. */
	record Stamp(long value) {
	}

	private final int status;
	private final boolean fatal;
	private final Throwable error;
	private final ArchiveRanking settings;
	private final OutlinePatch patch;
	private final Stamp stamp;
	private final BoardLayout layout;
	private final SubmitOutcome submitOutcome;
	private final OutcomeTask task;

	TopologyOutcome(int status, boolean fatal, Throwable error, ArchiveRanking settings, OutlinePatch patch,
			long stamp, BoardLayout layout, SubmitOutcome submitOutcome, OutcomeTask task) {
		this.status = status;
		this.fatal = fatal;
		this.error = error;
		this.settings = settings;
		this.patch = patch;
		this.stamp = new Stamp(stamp);
		this.layout = layout;
		this.submitOutcome = submitOutcome == null ? SubmitOutcome.SUCCESS : submitOutcome;
		this.task = task;
	}

	int getStatus() {
		return status;
	}

	boolean isFatal() {
		return fatal;
	}

	Throwable getError() {
		return error;
	}

	ArchiveRanking getSettings() {
		return settings;
	}

	OutlinePatch getPatch() {
		return patch;
	}

	Stamp getStamp() {
		return stamp;
	}

	BoardLayout getLayout() {
		return layout;
	}

	SubmitOutcome getSubmitOutcome() {
		return submitOutcome;
	}

	OutcomeTask getTask() {
		return task;
	}
}

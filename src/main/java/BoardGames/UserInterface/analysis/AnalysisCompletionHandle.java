package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.OutcomeCallback;

import java.util.Objects;

/**
 * Follows one detached analysis from its progress dialog to its completion: a finished job is
 * handed to the launcher to validate and merge, a failure is shown before the completion hears
 * FAILED, and a cancelled run completes as CANCELLED. The completion hears one result at most.
 */
final class AnalysisCompletionHandle implements OutcomeCallback, AnalysisCompletion {
	private final AnalysisLauncher launcher;
	private final AnalysisCompletion completion;
	/** The loader the analysis reads from; set by the launcher once it is open. */
	GameLoader session;
	private boolean finished;

	AnalysisCompletionHandle(AnalysisLauncher launcher, AnalysisCompletion completion) {
		this.launcher = Objects.requireNonNull(launcher, "launcher");
		this.completion = Objects.requireNonNull(completion, "completion");
	}

	@Override
	public void onOutcome(Object result, boolean cancelled) {
		if (result instanceof AnalysisJob job) {
			launcher.finish(job, this);
		} else if (result instanceof AnalysisFailure failure) {
			launcher.showWarning(failure, new CompletionNotice(this, AnalysisResult.FAILED));
		} else {
			// No result: the run was cancelled, and its loader is not needed any more.
			cancelSession();
			complete(AnalysisResult.CANCELLED);
		}
	}

	/** Tells the completion the result, the first time only. */
	void complete(AnalysisResult result) {
		synchronized (this) {
			if (finished)
				return;
			finished = true;
		}
		completion.onComplete(result);
	}

	@Override
	public void onComplete(AnalysisResult result) {
		complete(result);
	}

	/** No dialog opened for the analysis: nothing runs, and the completion hears nothing more. */
	void abandon() {
		synchronized (this) {
			finished = true;
		}
		cancelSession();
	}

	private void cancelSession() {
		GameLoader loader = session;
		if (loader != null)
			loader.cancel();
	}
}

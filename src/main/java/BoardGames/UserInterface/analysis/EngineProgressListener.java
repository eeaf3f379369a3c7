package BoardGames.UserInterface.analysis;

import CommonLibrary.tasks.ProgressListener;

/**
 * Passes the engine resources' status and issue count on to the progress dialog of an
 * {@link AnalysisTask}, until the analysis is cancelled or its dialog closed.
 */
final class EngineProgressListener implements ProgressListener {

    final AnalysisTask owner;

    EngineProgressListener(AnalysisTask owner) {
        this.owner = owner;
    }

    @Override
    public void statusChanged(String status, boolean automatch) {
        if (!owner.isCancelled()) {
            owner.statusChanged(status, automatch);
        }
    }

    @Override
    public void issuesChanged(int issues) {
        if (!owner.isCancelled()) {
            owner.issuesChanged(issues);
        }
    }

}

/*
 * Background task that builds an engine request from the analysis task's flags and the dialog's
 * deep-analysis choice. It then starts the analysis on the task's record through the review
 * command's launcher, with a handler that schedules a refresh unless the run is cancelled.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.AnalysisRequest;
import BoardGames.UserInterface.analysis.AnalysisCompletion;

import BoardGamesCore.Engine.analysis.EngineRequest;

final class EngineRestartTask implements Runnable {
    final GameAnalysisTask owner;
    private final AnalysisRequest result;

    EngineRestartTask(GameAnalysisTask owner, AnalysisRequest result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        boolean deep = result.isDeepAnalysis();
        EngineRequest request = new EngineRequest(owner.flags, deep);
        AnalysisCompletion afterRun = new AnalysisResultHandler(owner);
        owner.owner.endgameGuard.start(owner.record, request, afterRun);
    }
}

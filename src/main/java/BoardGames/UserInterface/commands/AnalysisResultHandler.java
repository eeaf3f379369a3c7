/*
 * Completion callback for a game analysis: on every result except CANCELLED it goes through the
 * analysis task to its review command and schedules a review refresh.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.AnalysisCompletion;
import BoardGames.UserInterface.analysis.AnalysisResult;

final class AnalysisResultHandler implements AnalysisCompletion {
    final GameAnalysisTask owner;

    AnalysisResultHandler(GameAnalysisTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(AnalysisResult result) {
        if (result == AnalysisResult.CANCELLED) return;
        owner.owner.scheduleAnalysis();
    }
}

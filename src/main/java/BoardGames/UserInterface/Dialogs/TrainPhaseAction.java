package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The command of a My Insights phase-training button: trains its phase. */
final class TrainPhaseAction implements Runnable {

    private final MyInsights insights;
    /** 0 opening, 1 middlegame, 2 endgame. */
    private final int phase;

    TrainPhaseAction(final MyInsights insights, final int phase) {
        this.insights = Objects.requireNonNull(insights, "insights");
        this.phase = phase;
    }

    @Override
    public void run() {
        insights.trainPhase(phase);
    }
}

package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/** Hears a phase picked on the My Insights phase chart and trains that phase. */
final class PhaseListener implements Consumer<Integer> {

    private final MyInsights insights;

    PhaseListener(final MyInsights insights) {
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    /** @param phase 0 opening, 1 middlegame, 2 endgame */
    @Override
    public void accept(final Integer phase) {
        insights.trainPhase(phase);
    }
}

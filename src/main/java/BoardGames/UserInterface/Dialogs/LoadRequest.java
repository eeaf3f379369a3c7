package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One load of the My Insights figures. The dashboard keeps its latest request; an answer that
 * arrives for an older one is dropped.
 */
final class LoadRequest {

    final MyInsights insights;

    LoadRequest(final MyInsights insights) {
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    /** Whether this is still the dashboard's latest load. */
    boolean isCurrent() {
        return insights.currentRequest == this;
    }
}

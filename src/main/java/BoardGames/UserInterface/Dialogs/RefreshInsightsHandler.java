package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Intent;
import ApplicationFramework.UserInterface.Toolkit.Controls.IntentHandler;

import java.util.Objects;

/**
 * Starts loading the insights of the owner when an intent arrives
 *
 */
final class RefreshInsightsHandler implements IntentHandler {

    /** The owner whose load starts. */
    final MyInsights insights;

    /**
     * Creates a handler that starts loading for the supplied owner.
     *
     * @param insights the owner whose load starts
     */
    RefreshInsightsHandler(MyInsights insights) {
        this.insights = insights;
    }

    @Override
    public void handle(Intent intent) {
        // A null intent is rejected before the load starts. The intent's contents are otherwise
        // unused.
        Objects.requireNonNull(intent, "intent");

        insights.startLoad();
    }
}

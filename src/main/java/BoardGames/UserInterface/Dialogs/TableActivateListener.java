package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowActivationListener;

import java.util.Objects;

/** Hears a mistake activated in the My Insights mistakes table and trains it. */
final class TableActivateListener implements RowActivationListener {

    private final MyInsights insights;

    TableActivateListener(final MyInsights insights) {
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    @Override
    public void rowActivated(final RowActivationEvent event) {
        insights.trainMistakeAt(event.rowId());
    }
}

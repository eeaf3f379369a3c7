/*
 * Turns each row selection in the mistakes table into a call to MyInsights.updateSelectedMistake
 * with the event's row id; unlike activation, it does not start training.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSelectionListener;

import java.util.Objects;

/** Hears a mistake selected in the My Insights mistakes table. */
final class TableSelectListener implements RowSelectionListener {

    private final MyInsights insights;

    TableSelectListener(final MyInsights insights) {
        // A null insights fails here, at wiring time, not on the first selection.
        this.insights = Objects.requireNonNull(insights, "insights");
    }

    @Override
    public void rowSelected(final RowSelectionEvent event) {
        insights.updateSelectedMistake(event.rowId());
    }
}

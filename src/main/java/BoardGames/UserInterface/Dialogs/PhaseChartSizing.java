/*
 * A pending change of the measure kind, which the phase panel schedules when the counts change.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeKind;

/** 阶段图重新测量请求。 */
/* package */ final class PhaseChartSizing extends PendingChange
{
    @Override
    protected ChangeKind kind()
    {
        return ChangeKind.MEASURE;
    }
}

package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Core.Property;

/// Receives the progress and outcome of an update check.
interface UpdateSink
{
    /// Shows the check in a tab.
    ///
    /// @param host      the tab showing the check
    /// @param document  the value shown with the check
    /// @param operation the task handed over with the check
    void load(SideTab host, Property<Long>
        document, Runnable operation);

    /// Shows the result of the check.
    ///
    /// @param result    the result value
    /// @param operation the command offered with the result
    void show(Property<Long> result, Command operation);

    /// Shows the result of the check with the content the result was published for.
    ///
    /// @param result  the result value
    /// @param content the content attached when the result was published
    void show(Property<Long> result,
        ApplicationFramework.UserInterface.Toolkit.Controls.PresenterContent content);

    /// Shows that the check failed.
    ///
    /// @param cause the failure of the check
    void fail(Throwable cause);
}

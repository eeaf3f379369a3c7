package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

/// The application surface that the failure path works through.
interface DialogHost
{
    /**
     * Returns a handle to the failure window opened for these details in this theme.
     */
    FailureWindowHandle openFailureWindow(
            ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.FailureContent info,
            Theme theme);
    void reportFailure(String message, Throwable cause);

    boolean isActive();
    long currentNanos();
}

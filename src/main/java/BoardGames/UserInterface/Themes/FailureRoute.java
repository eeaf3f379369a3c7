package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Desktop.Window;

/**
 * One window's handler for theme failures. lastGeneration starts below every generation, which
 * begin at 0, so the route's first failure is always passed as first.
 */
final class FailureRoute
{
    //
    // The window whose registration set up this route; compared by identity.
    //
    final Window window;

    final ThemeFailureHandler handler;

    /**
     * The generation last passed to the handler; -1 before the first failure.
     */
    long lastGeneration = -1L;

    FailureRoute(final Window Source,
                 final ThemeFailureHandler Handler)
    {
        window = Source;
        handler = Handler;
    }
}

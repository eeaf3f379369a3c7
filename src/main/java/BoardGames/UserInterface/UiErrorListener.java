package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.StartupError;

/**
 * Receives reported errors, startup errors and exit codes.
 */
interface UiErrorListener
{
    void reportError(Throwable eListenerError);

    void reportFailure(Throwable eFailure);

    /**
     * Startup errors arrive as StartupError events, not as Throwables.
     */
    void handleEvent(StartupError eEvent);

    void handleExitCode(int iExitCode);
}

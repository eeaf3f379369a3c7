/*
 * Declares the services that the user interface asks of its host: sessions, messages, failure
 * reporting, UI-thread scheduling and checks, timing, logging and exit.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.StartupError;

/// Application services that the user interface relies on.
interface ApplicationHost
{
    ApplicationFramework.UserInterface.Startup.Session createSession();

    void showInfo(String title, String text);

    void reportFailure(Throwable cause);

    /**
     * The returned Joinable gives the caller a bounded wait for the started work.
     */
    Joinable startAsync(Throwable cause);

    void runOnUiThread(Runnable task);

    long measureNanos(StartupError operation);

    void logError(String operation, Throwable cause);

    boolean isUiThread();


    void exit(int exitCode);

    boolean isStarting();
}

/*
 * The process-level operations the shell's launch uses: helper threads, showing startup failures,
 * exiting and uncaught reporting.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.errors.StartupError;

interface findCommand {
    void startLifetimeThread(Runnable task);

    void startFailureThread(Runnable task);

    void show(StartupError failure);

    void exit(int status);

    void reportUncaught(Throwable failure);
}

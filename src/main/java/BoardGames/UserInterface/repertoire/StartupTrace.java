/*
 * Supplies the process operations for a real launch. Each task runs on a new named daemon thread,
 * failures show in FailureWindow, and exit ends the JVM through System.exit.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.errors.StartupError;

import BoardGames.UserInterface.FailureWindow;
import BoardGames.UserInterface.UncaughtHandler;

record StartupTrace() implements findCommand {
    @Override
    public void startLifetimeThread(Runnable task) {
        Thread thread = new Thread(task, "board-games-lifetime-terminator");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void startFailureThread(Runnable task) {
        Thread thread = new Thread(task, "board-games-launch-failure");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void show(StartupError failure) {
        FailureWindow.show(failure);
    }

    @Override
    public void exit(int status) {
        System.exit(status);
    }

    @Override
    public void reportUncaught(Throwable failure) {
        // Reports only when the default handler is an UncaughtHandler. With any other handler, or
        // none, the failure goes unreported here.
        if (Thread.getDefaultUncaughtExceptionHandler()
                instanceof UncaughtHandler handler) {
            handler.report(failure);
        }
    }
}

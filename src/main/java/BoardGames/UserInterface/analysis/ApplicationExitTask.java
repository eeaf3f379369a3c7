/*
 * Runs the application's shutdown request once; repeat calls to run return without effect, and the
 * lock makes concurrent calls see the flag one at a time.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Runs the application's shutdown step at most once.
 */
final class ApplicationExitTask implements Runnable {

    private final BoardGameApplication application;
    private boolean ran;

    ApplicationExitTask(final BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public synchronized void run() {
        if (ran) {
            return;
        }
        ran = true;
        application.requestShutdown();
    }

}

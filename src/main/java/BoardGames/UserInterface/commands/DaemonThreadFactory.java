/*
 * Makes daemon threads named for auto-play, so a running timer thread does not keep the JVM alive
 * on its own.
 */
package BoardGames.UserInterface.commands;

import java.util.concurrent.ThreadFactory;

/** Creates the single daemon timer thread. */
final class DaemonThreadFactory implements ThreadFactory {
    /** {@inheritDoc} */
    @Override
    public Thread newThread(Runnable command){
        Thread thread = new Thread(command, "board-games-auto-play");
        thread.setDaemon(true);
        return thread;
    }
}

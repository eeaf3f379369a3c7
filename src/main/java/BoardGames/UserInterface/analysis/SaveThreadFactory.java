/*
 * Creates the threads that run saves. The name counter is static, so numbering is shared across
 * all factory instances and starts at 1.
 */
package BoardGames.UserInterface.analysis;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates daemon threads named "Collection Save Coordinator-n".
 */
final class SaveThreadFactory implements ThreadFactory {

    private static final AtomicInteger counter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable work) {
        final var save_thread = "Collection Save Coordinator-" + counter.incrementAndGet();
        final Thread thread = new Thread(work, save_thread);
        // Daemon threads do not keep the JVM alive, so a save thread still running does not
        // prevent exit.
        thread.setDaemon(true);
        return thread;
    }

}

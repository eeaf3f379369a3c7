/*
 * Numbers each thread TournamentSaveWorker-N and marks it as a daemon, so it never keeps the JVM
 * alive.
 */
package BoardGames.UserInterface.OnlinePlay;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Creates numbered daemon threads for tournament saves. */
final class DaemonThreadFactory implements ThreadFactory {
	/**
	 * Shared by all factories; the first thread gets number 1.
	 */
	private static final AtomicInteger threadNumber = new AtomicInteger();

	@Override
	public Thread newThread(final Runnable r) {
		final String name = "TournamentSaveWorker-" + threadNumber.incrementAndGet();
		final Thread thread = new Thread(r, name);
		thread.setDaemon(true);
		return thread;
	}
}

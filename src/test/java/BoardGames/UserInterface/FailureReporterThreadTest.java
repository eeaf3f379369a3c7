/*
 * Checks awaitTermination against a report that stays shown: showError blocks on a latch, so a
 * short wait ends with false, and once the latch is released a longer wait returns true.
 */
package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** A failure report run on a thread is waited for until it ends, at most for the timeout. */
class FailureReporterThreadTest {

	@Test
	void theWaitLastsWhileTheReportIsStillShown() throws Exception {
		CountDownLatch shown = new CountDownLatch(1);
		FailureHandler handler = new FailureHandler() {
			@Override public void handleError(Throwable e) { }
			@Override public void showError(Throwable e) {
				try {
					shown.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException interrupted) {
					Thread.currentThread().interrupt();
				}
			}
			@Override public boolean isStopping() { return false; }
		};
		FailureReporterThread reporter = new FailureReporterThread(handler, new IllegalStateException("failed"));
		Thread thread = new Thread(reporter, "failure report");
		// The reporter is given its thread before that thread starts.
		reporter.setThread(thread);
		thread.start();
		// 200 ms runs out while showError still waits on the latch.
		assertFalse(reporter.awaitTermination(Duration.ofMillis(200)));
		shown.countDown();
		assertTrue(reporter.awaitTermination(Duration.ofSeconds(10)));
	}
}

/*
 * Tests SingleTaskRunner with a Recorder task that logs its work and the thread its outcome ran
 * on. holdEventThread queues a task that blocks the event thread until its latch is counted down,
 * so outcomes posted there wait while the test acts. An empty invokeAndWait afterwards lets them
 * all run. The runner is given Runnable::run, so each task's work runs at once on the test thread.
 * The last test checks the status text built by describeError.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatcher;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** Engine setup: its one background task at a time, and the status text of a failed save. */
class EngineSetupTaskTest {

    /** A task that records where its work and its outcome ran. */
    private static final class Recorder implements TaskCallback, Runnable {
        /**
         * Entries appear in call order.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void run() {
            events.add("work");
        }

        @Override
        public void onSuccess() {
            // Records the thread, so a test can check that the outcome came on the event thread.
            events.add(EventQueue.isDispatchThread() ? "success on event thread" : "success elsewhere");
        }

        @Override
        public void onFailure(Throwable cause) {
            events.add("failure " + cause);
        }
    }

    /** Keeps the event thread busy until the returned latch is counted down, so outcomes wait for the test. */
    private static CountDownLatch holdEventThread() {
        CountDownLatch hold = new CountDownLatch(1);
        EventQueue.invokeLater(() -> {
            try {
                hold.await();
            } catch (InterruptedException interrupted) {
                // Sets the interrupt flag again rather than dropping it.
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    @Test
    void aTaskRunsOnTheWorkersAndReportsInOneBatchOfTheList() throws Exception {
        CountDownLatch hold = holdEventThread();
        AtomicInteger repaints = new AtomicInteger();
        // Counts repaints, so the test can see that one task gives one batch.
        UpdateBatcher listView = new UpdateBatcher(repaints::incrementAndGet);
        SingleTaskRunner runner = new SingleTaskRunner(Runnable::run);
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        runner.start(first, listView);
        // A second task while one runs is refused.
        runner.start(second, listView);
        assertTrue(runner.hasTask());
        hold.countDown();
        // Runs after the held task and the queued outcome, so both are done when this returns.
        EventQueue.invokeAndWait(() -> { });

        assertEquals(List.of("work", "success on event thread"), first.events);
        assertEquals(List.of(), second.events);
        // The success was reported in a single repaint of the list.
        assertEquals(1, repaints.get());
        assertFalse(runner.hasTask());
    }

    @Test
    void afterCancelNoTaskStartsAndALateOutcomeIsDropped() throws Exception {
        CountDownLatch hold = holdEventThread();
        SingleTaskRunner runner = new SingleTaskRunner(Runnable::run);
        Recorder running = new Recorder();
        runner.start(running, new UpdateBatcher(() -> { }));
        // Cancelled after the work ran but before its outcome could run on the held event thread.
        runner.cancel();
        hold.countDown();
        EventQueue.invokeAndWait(() -> { });
        // Only the work is logged; the outcome that came after cancel was dropped.
        assertEquals(List.of("work"), running.events);

        Recorder later = new Recorder();
        runner.start(later, new UpdateBatcher(() -> { }));
        // Once cancelled, the runner starts no task, so not even the work runs.
        assertEquals(List.of(), later.events);
        assertTrue(runner.isCancelled());
    }

    @Test
    void aSaveFailureNamesTheErrorOrItsClass() {
        // With a message, the status is the action and the message on two lines; without one, it
        // is the exception's simple class name.
        assertEquals("Save\ndisk full", EngineListDialog.describeError("Save", new java.io.IOException("disk full")));
        assertEquals("Save\nNullPointerException", EngineListDialog.describeError("Save", new NullPointerException()));
    }
}

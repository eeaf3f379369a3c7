/*
 * Exercises EventThreadDispatcher over its life: actions posted before handOver wait in a queue,
 * handOver gives the queue to an executor together with a check for being on the event thread, and
 * close ends it. The dispatcher field passes failures of posted actions into reported and
 * diagnostics into their own list. JUnit builds a new instance for each test, so every test starts
 * with an unused dispatcher and empty lists.
 */
package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EventThreadDispatcherTest {

    private final List<Throwable> reported = new CopyOnWriteArrayList<>();
    private final List<String> diagnostics = new ArrayList<>();
    private final EventThreadDispatcher dispatcher =
            new EventThreadDispatcher((thread, failure) -> reported.add(failure), diagnostics::add);

    @Test
    void actionsPostedBeforeHandOverRunInOrderOnTheExecutor() throws Exception {
        final List<String> ran = new CopyOnWriteArrayList<>();
        dispatcher.post(() -> ran.add("first"));
        dispatcher.post(() -> ran.add("second"));
        assertTrue(ran.isEmpty());

        final ExecutorService uiThread = Executors.newSingleThreadExecutor();
        try {
            final Thread[] owner = new Thread[1];
            // The executor's single thread is recorded so that the predicate given to handOver is
            // true only on that thread.
            uiThread.submit(() -> owner[0] = Thread.currentThread()).get();
            dispatcher.handOver(uiThread, () -> Thread.currentThread() == owner[0]);
            dispatcher.post(() -> ran.add("third"));
            // close comes before the check; the test expects all three actions to have run, in
            // posting order, by the time close returns.
            dispatcher.close();
            assertEquals(List.of("first", "second", "third"), ran);
        } finally {
            uiThread.shutdownNow();
            uiThread.awaitTermination(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void executeHandsTheFailureToTheWaiterAndPostHandsItToTheHandler() throws Exception {
        final ExecutorService uiThread = Executors.newSingleThreadExecutor();
        try {
            // A predicate that is always false means the test thread never counts as the event
            // thread.
            dispatcher.handOver(uiThread, () -> false);
            final IllegalStateException failure = new IllegalStateException("action failed");
            final InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                    () -> dispatcher.execute(() -> { throw failure; }));
            // execute rethrows the action's own exception as the cause of an
            // InvocationTargetException, and the handler is not called.
            assertSame(failure, thrown.getCause());
            assertTrue(reported.isEmpty());

            dispatcher.post(() -> { throw failure; });
            dispatcher.close();
            assertEquals(List.of(failure), reported);
        } finally {
            uiThread.shutdownNow();
            uiThread.awaitTermination(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void closeWithoutAnExecutorRunsTheQueueHereAndRefusesNewWork() throws Exception {
        final List<String> ran = new ArrayList<>();
        dispatcher.post(() -> ran.add("queued"));
        // With no executor handed over, close runs the queued action on this thread, which is why
        // a plain ArrayList is enough here.
        dispatcher.close();
        assertEquals(List.of("queued"), ran);
        assertThrows(RejectedExecutionException.class, () -> dispatcher.post(() -> ran.add("late")));
        assertThrows(IllegalStateException.class, () -> dispatcher.handOver(Runnable::run, () -> true));
    }

    @Test
    void executeFromTheEventThreadItselfIsRefused() {
        // No handOver has happened and the test treats its own thread as the event thread; execute
        // from there is expected to throw an Error.
        assertThrows(Error.class, () -> dispatcher.execute(() -> { }));
    }
}

/*
 * Tests that a StartupTask runs the startup steps only once, and that, depending on what its
 * operations report, it either runs them itself or hands them to whenReady.
 */
package BoardGames.UserInterface.analysis;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The startup steps after the main window (the first-run database question) run once. */
class StartupTaskTest {

    private static final class Operations implements StartupOperations {
        final boolean ready;
        final List<String> calls = new ArrayList<>();
        Runnable waiting;

        Operations(boolean ready) {
            this.ready = ready;
        }

        @Override public boolean isReady() { return ready; }
        @Override public void whenReady(Runnable action) { calls.add("whenReady"); waiting = action; }
        @Override public void prepare() { calls.add("prepare"); }
    }

    @Test
    void theStepsRunOnceAtOnceOrWhenTheWindowOpens() {
        // These operations report not ready, so run calls prepare directly; the second run adds no
        // call.
        Operations now = new Operations(false);
        StartupTask task = new StartupTask(now);
        task.run();
        task.run();
        assertEquals(List.of("prepare"), now.calls);

        Operations later = new Operations(true);
        // These operations report ready, so run only registers the steps with whenReady; prepare
        // follows when the stored action runs.
        new StartupTask(later).run();
        assertEquals(List.of("whenReady"), later.calls);
        later.waiting.run();
        assertEquals(List.of("whenReady", "prepare"), later.calls);
    }
}

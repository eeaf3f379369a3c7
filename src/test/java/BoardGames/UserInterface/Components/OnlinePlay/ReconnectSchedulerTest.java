/*
 * Checks ReconnectScheduler when a cancel arrives after its delay has already begun to fire. The
 * Scheduler here keeps each task in a list and returns a handle whose cancel does nothing. The
 * first task therefore still runs late. It must neither beat nor drop the newer pending delay, and
 * a further schedule must add no second delay.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReconnectSchedulerTest {

    @Test
    void aDelayCancelledAfterItFiredNeitherBeatsNorDropsTheNewDelay() {
        List<Runnable> delays = new ArrayList<>();
        int[] beats = {0};
        // The handle's cancel comes too late: the delay has already begun to fire.
        ReconnectScheduler reconnect = ReconnectScheduler.create(Runnable::run, () -> beats[0]++, new Scheduler() {
            @Override public TaskHandle schedule(long delay, Runnable task) { delays.add(task); return () -> { }; }
            @Override public void cancelAll() { }
        });
        reconnect.schedule();
        reconnect.cancelPending();
        reconnect.schedule();

        delays.get(0).run();

        assertEquals(0, beats[0]);
        assertTrue(reconnect.isScheduled());
        reconnect.schedule();
        assertEquals(2, delays.size(), "no second reconnect is pending beside the new one");
        delays.get(1).run();
        assertEquals(1, beats[0]);
    }
}

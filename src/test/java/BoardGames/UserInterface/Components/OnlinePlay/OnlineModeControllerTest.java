/*
 * Drives OnlineModeController against a hand-written SeatManager whose mode and analysis flag live
 * in this test's fields. Its requestSeatWith only records the seat and queues that request's
 * success and failure callbacks. The tests run those callbacks by hand, so they decide when, and
 * whether, a request succeeds. The first test covers seat changes arriving while a request is
 * pending, taking the seat, a refused request and disconnecting. The second covers leaving online
 * mode by switching the mode directly.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.OnlinePlay.ClockListener;
import BoardGamesCore.PlayMode;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Serialization.SerializableMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Taking and leaving a seat at an online table: the mode and analysis flag go online and come back. */
class OnlineModeControllerTest {

    /** The seat requests run, each with its success and failure callbacks, in order. */
    private final ArrayDeque<Runnable[]> requests = new ArrayDeque<>();
    /**
     * Seats passed to requestSeatWith, in call order.
     */
    private final List<Long> requested = new ArrayList<>();
    /**
     * Starting state, ANALYSIS mode with analysis on, which disconnect is expected to restore.
     */
    private PlayMode mode = PlayMode.ANALYSIS;
    private boolean analysis = true;
    /**
     * Counts calls to the controller's change callback.
     */
    private int changes;

    private final SeatManager seats = new SeatManager() {
        @Override public void addSeatListener(ClockListener listener) { }
        @Override public void reset() { }
        @Override public void addStateListener(PropertyListener listener) { }
        @Override public void removeStateListener(PropertyListener listener) { }
        @Override public boolean accepts(Property property) { return true; }
        @Override public PlayMode getMode() { return mode; }
        @Override public void setMode(PlayMode next) { mode = next; }
        @Override public boolean isAnalysisOn() { return analysis; }
        @Override public void setAnalysis(boolean on) { analysis = on; }
        @Override public void setSeat(long seat) { }
        @Override public void clearSeat(long color) { }
        @Override public void send(SerializableMessage message) { }
        @Override public void disconnect() { }
        @Override public void refresh() { }
        @Override public void cancelRequest() { }
        @Override public void requestSeatWith(long seat, Runnable then, Runnable onFailure) {
            requested.add(seat);
            requests.add(new Runnable[] {then, onFailure});
        }
        // Seat 2 has analysis stored as off; every other seat has nothing stored and gives null.
        @Override public Boolean getStoredAnalysis(long seat) { return seat == 2 ? Boolean.FALSE : null; }
        @Override public boolean isSeatHeld() { return false; }
    };

    @Test
    void takingASeatGoesOnlineAndLeavingRestoresModeAndAnalysis() {
        OnlineModeController controller = OnlineModeController.forSeats(seats, () -> changes++);
        controller.start();

        // Three changes arrive before any answer. Only seat 2 is requested now, and the two later
        // changes for seat 1 must lead to a single request once the first one finishes.
        controller.onSeatChanged(2, 0, true);
        controller.onSeatChanged(1, 0, true);
        controller.onSeatChanged(1, 0, true);
        assertEquals(List.of(2L), requested, "the second seat waits for the first request");

        // Running the success callback of seat 2's request puts the table online and applies seat
        // 2's stored analysis value, false.
        requests.remove()[0].run();
        assertEquals(PlayMode.ONLINE, mode);
        assertEquals(2L, controller.getOnlineSeat());
        assertFalse(analysis, "the seat's stored analysis wins over the mode switch");
        assertEquals(List.of(2L, 1L), requested, "the queued seat is asked once");

        // Seat 1's request ends through its failure callback, so the held seat stays 2.
        requests.remove()[1].run();
        assertEquals(2L, controller.getOnlineSeat(), "a refused seat changes nothing");

        // True because a seat was held; leaving it brings back ANALYSIS mode and analysis on.
        assertTrue(controller.disconnect());
        assertEquals(PlayMode.ANALYSIS, mode);
        assertTrue(analysis);
        assertNull(controller.getOnlineSeat());
        assertFalse(controller.disconnect(), "no seat is left to leave");
        // One notification for taking seat 2 and one for disconnecting; the refused request and
        // the second disconnect add none.
        assertEquals(2, changes);
    }

    @Test
    void leavingTheOnlineModeByHandKeepsTheChosenMode() {
        OnlineModeController controller = OnlineModeController.forSeats(seats, () -> changes++);
        controller.start();
        controller.onSeatChanged(1, 0, true);
        requests.remove()[0].run();

        // The mode is switched without going through the controller, then a property change with a
        // null property prompts it to look again. It drops the seat but does not restore ANALYSIS.
        mode = PlayMode.PLAY;
        controller.propertyChanged((Property) null);

        assertEquals(PlayMode.PLAY, mode);
        assertNull(controller.getOnlineSeat());
        assertTrue(analysis);
    }
}

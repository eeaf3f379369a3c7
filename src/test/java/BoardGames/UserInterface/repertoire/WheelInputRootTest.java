/*
 * Wraps a label with WheelInputRoot, lays it out in a 200 by 100 host, and sends three wheel
 * events of 1, 1 and -1 notches. It checks that the step consumer received exactly those counts,
 * in that order.
 */
package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The mouse wheel over the main window's content steps the moves: one step a notch, down forward. */
class WheelInputRootTest {

    @Test
    void aWheelNotchOverTheContentStepsTheMoves() throws Exception {
        List<Integer> steps = new ArrayList<>();
        ControlHostPanel host = new ControlHostPanel(WheelInputRoot.wrap(new Label("board", "board", "board"), steps::add));
        host.setSize(200, 100);
        host.doLayout();
        for (int notches : new int[] {1, 1, -1}) {
            // The last argument is the notch count. The step equals that count even though the
            // scroll amount is 3 units.
            host.getMouseWheelListeners()[0].mouseWheelMoved(new MouseWheelEvent(host, MouseEvent.MOUSE_WHEEL, 0, 0,
                    20, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, notches));
            // An empty task queued and waited for ensures that anything the listener posted to the
            // event thread has run before the next event or the assertion.
            EventQueue.invokeAndWait(() -> { });
        }
        assertEquals(List.of(1, 1, -1), steps);
    }
}

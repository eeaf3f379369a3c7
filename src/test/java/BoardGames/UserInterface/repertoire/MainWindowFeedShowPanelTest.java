/*
 * Drives a `MainWindowFeed` with a panel whose view is an integer. Views are handed back to the
 * panel on the AWT event queue. Asking to show a panel before `start` hands back no old view, and
 * each handed-back view is the panel's current one. A panel whose `setView` throws is reported
 * once to the warning callback and is not shown again.
 */
package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;

import BoardGames.UserInterface.Components.BoardPanel;

import CommonLibrary.logging.Logger;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A panel that asks the started feed to show it again gets its own view handed back (the move list's redraw). */
class MainWindowFeedShowPanelTest {

    /** A panel whose view is a counter; each view handed back is recorded. */
    private static final class CountingPanel implements BoardPanel<Integer> {
        /**
         * The value `view()` returns; the tests change it between calls to see which view reaches
         * the panel.
         */
        int current = 1;
        final List<Integer> shown = new ArrayList<>();

        @Override
        public String title() {
            return "counting panel";
        }

        @Override
        public Integer view() {
            return current;
        }

        @Override
        public void setView(Integer view) {
            // A negative view stands for a panel that fails while being shown.
            if (view < 0) {
                throw new IllegalStateException("a view the panel refuses");
            }
            shown.add(view);
        }
    }

    /**
     * Each feed logs to its own temporary file; the warning sink keeps only the sentence and
     * ignores the failure.
     */
    private static MainWindowFeed feed(List<String> warnings) throws Exception {
        Logger log = new Logger(Files.createTempFile("feed", ".log"));
        return new MainWindowFeed(log, (sentence, failure) -> warnings.add(sentence));
    }

    @Test
    void showPanelHandsTheNewestViewBackOnceStarted() throws Exception {
        List<String> warnings = new ArrayList<>();
        MainWindowFeed feed = feed(warnings);
        CountingPanel panel = new CountingPanel();
        feed.capturePanel(panel);
        panel.current = 2;
        feed.showPanel(panel);
        panel.current = 3;
        // Started only after `current` is 3, so the request made while it was 2 cannot hand back
        // 2.
        feed.start(new WindowContext(null, null));
        feed.showPanel(panel);
        // An empty `invokeAndWait` returns only after the events queued before it have run, so
        // every delivery is finished when the asserts run.
        EventQueue.invokeAndWait(() -> { });
        // Two entries, both 3: no view is delivered before `start`, and each delivery reads
        // `view()` at that time, so 2 never reaches the panel.
        assertEquals(List.of(3, 3), panel.shown);
        assertTrue(warnings.isEmpty());
    }

    @Test
    void aPanelThatFailsIsStoppedAndNotShownAgain() throws Exception {
        List<String> warnings = new ArrayList<>();
        MainWindowFeed feed = feed(warnings);
        CountingPanel panel = new CountingPanel();
        feed.capturePanel(panel);
        feed.start(new WindowContext(null, null));
        // `-1` makes `setView` throw on the first delivery after `start`.
        panel.current = -1;
        feed.showPanel(panel);
        EventQueue.invokeAndWait(() -> { });
        panel.current = 4;
        // The view is valid again, but the feed has stopped this panel, so nothing is recorded.
        feed.showPanel(panel);
        EventQueue.invokeAndWait(() -> { });
        assertTrue(panel.shown.isEmpty());
        // Exactly one warning: the failure is reported once, and the later request adds none.
        assertEquals(1, warnings.size());
    }
}

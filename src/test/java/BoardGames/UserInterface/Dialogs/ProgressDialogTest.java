/*
 * Tests that a ProgressDialog accepts a message and progress before its window content exists, and
 * that content built afterwards shows what was reported. Each test builds an application in a
 * JUnit temporary folder and creates a dialog. The first test reports progress on the event thread
 * and checks the dialog is not cancelled. The second builds the content with createContent and
 * finds its controls by key suffix through the recursive part helper.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;

import BoardGames.UserInterface.BoardGameApplication;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Progress reported before the progress window is built. */
class ProgressDialogTest {

    @TempDir
    Path home;

    @Test
    void progressBeforeTheWindowIsBuiltIsKeptWithoutRedrawing() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        // A one-element array lets the lambda that runs on the event thread hand the dialog back,
        // since a captured local must be effectively final.
        ProgressDialog[] dialog = new ProgressDialog[1];
        // On the event thread the refresh runs at once, as it does when a task reports early.
        assertDoesNotThrow(() -> EventQueue.invokeAndWait(() -> {
            dialog[0] = new ProgressDialog(application, "Copying");
            dialog[0].setMessage("Copying games", false);
            dialog[0].setProgress(40);
            dialog[0].setProgress(60);
        }));
        // Read after invokeAndWait returns, so all four calls have finished on the event thread by
        // then.
        assertFalse(dialog[0].isCancelled());
    }

    @Test
    void theWindowBuiltAfterEarlyProgressShowsIt() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        ProgressDialog dialog = new ProgressDialog(application, "Copying");
        dialog.setProgress(60);
        // createContent runs only after setProgress(60), so the label and bar must take the value
        // the dialog stored earlier.
        List<?> content = dialog.createContent();
        assertEquals("60%", ((Label) part(content, "percent")).getText());
        assertEquals(60, ((ProgressBar) part(content, "bar")).getRange().value());

        ProgressDialog waiting = new ProgressDialog(application, "Copying");
        // With true as the second argument, the bar built afterwards must be indeterminate, as the
        // assertion below requires.
        waiting.setMessage("Counting games", true);
        List<?> counting = waiting.createContent();
        assertTrue(((ProgressBar) part(counting, "bar")).isIndeterminate());
    }

    /** The control whose key ends with the name, in the content's tree. */
    private static Control part(List<?> controls, String name) {
        // Depth-first: a control's key is checked before its children, and the first suffix match
        // wins.
        for (Object each : controls) {
            if (each instanceof Control control) {
                if (control.getKey() != null && control.getKey().toString().endsWith(name)) {
                    return control;
                }
                Control inner = part(control.getChildren(), name);
                if (inner != null) {
                    return inner;
                }
            }
        }
        // Null when no key in the tree ends with the name; the callers would then throw a
        // NullPointerException on getText, getRange or isIndeterminate.
        return null;
    }
}

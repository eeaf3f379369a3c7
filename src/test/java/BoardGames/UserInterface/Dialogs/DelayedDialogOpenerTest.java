/*
 * Opens a progress dialog through DelayedDialogOpener, finds the window that is showing, and
 * closes it through the opener. It then checks that the window is gone and the opener is no longer
 * running. Calls that touch windows or the opener go through EventQueue.invokeAndWait so they run
 * on the event thread.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The opener's close: the progress window it opened goes, and the opener is free for the next. */
class DelayedDialogOpenerTest {

    @TempDir
    Path home;

    @Test
    void closeClosesTheShowingProgressWindow() throws Exception {
        // Skipped rather than failed when there is no display, since no window can be shown.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BoardGameApplication application = TestApplication.chess(home);
        DelayedDialogOpener opener = new DelayedDialogOpener(application);
        // Completed by the callback with its cancelled flag, so the test can wait for the callback
        // after close.
        CompletableFuture<Boolean> answered = new CompletableFuture<>();
        ProgressDialog[] dialog = new ProgressDialog[1];
        // The one-element array carries the dialog out of the lambda.
        EventQueue.invokeAndWait(() -> dialog[0] = opener.show("Copying", (result, cancelled) -> answered.complete(cancelled)));
        assertNotNull(dialog[0]);
        Window[] shown = new Window[1];
        EventQueue.invokeAndWait(() -> {
            // Keeps the last showing window in the list and takes it as the progress window.
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    shown[0] = window;
                }
            }
        });
        assertNotNull(shown[0], "the progress window is shown");

        EventQueue.invokeAndWait(() -> assertTrue(opener.close()));
        // Waits up to ten seconds for the callback; a timeout throws and fails the test.
        answered.get(10, TimeUnit.SECONDS);
        EventQueue.invokeAndWait(() -> assertFalse(shown[0].isShowing(), "the progress window is closed"));
        // Checked off the event thread once the window has closed.
        assertFalse(opener.isRunning());
    }
}

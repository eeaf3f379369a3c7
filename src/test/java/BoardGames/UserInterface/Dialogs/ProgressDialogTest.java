package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;

import BoardGames.UserInterface.BoardGameApplication;

import java.awt.EventQueue;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Progress reported before the progress window is built. */
class ProgressDialogTest {

    @TempDir
    Path home;

    @Test
    void progressBeforeTheWindowIsBuiltIsKeptWithoutRedrawing() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        ProgressDialog[] dialog = new ProgressDialog[1];
        // On the event thread the refresh runs at once, as it does when a task reports early.
        assertDoesNotThrow(() -> EventQueue.invokeAndWait(() -> {
            dialog[0] = new ProgressDialog(application, "Copying");
            dialog[0].setMessage("Copying games", false);
            dialog[0].setProgress(40);
            dialog[0].setProgress(60);
        }));
        assertFalse(dialog[0].isCancelled());
    }
}

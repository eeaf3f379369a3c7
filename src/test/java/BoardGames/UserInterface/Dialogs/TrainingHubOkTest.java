/*
 * Shows the training hub with no cards, presses the OK button of its frame on the event thread,
 * and checks that the open callback is answered with null and the frame is disposed. The frame is
 * found among all windows by the hub's own title. The test is skipped without a display.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The training hub: OK closes it without a command, as its cards hand theirs over when selected. */
class TrainingHubOkTest {

    @TempDir
    Path home;

    @Test
    void okClosesTheHub() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BoardGameApplication application = TestApplication.chess(home);
        // An empty card list is enough to build and show the hub.
        TrainingHubWindow hub = new TrainingHubWindow(application, List.of());
        CompletableFuture<Object> answered = new CompletableFuture<>();
        EventQueue.invokeAndWait(() -> hub.open((BootstrapSettings) null, answered::complete));

        Window[] shown = new Window[1];
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // The title is taken from the hub rather than spelled out, so the lookup follows
                // any change of its text.
                if (window instanceof JFrame frame && frame.isShowing() && frame.getTitle().contains(hub.getTitle())) {
                    shown[0] = frame;
                }
            }
            assertNotNull(shown[0], "the hub is shown");
            TestApplication.okButton(shown[0]).doClick();
        });
        // Waits up to ten seconds; a null answer means OK chose no command.
        assertNull(answered.get(10, TimeUnit.SECONDS), "no command is chosen");
        EventQueue.invokeAndWait(() -> assertFalse(shown[0].isDisplayable(), "the hub is closed"));
    }
}

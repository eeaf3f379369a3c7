/*
 * Builds the inbox document for a state holding one feedback message and paints it at 600 by 120
 * into an RGB image on the event thread. It then counts dark pixels over the whole image; more
 * than 50 is taken as proof that the message text appears.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A feedback thread as the inbox window shows it: the text of its message is drawn. */
class InboxFeedbackPaintTest {

    @Test
    void theMessageOfAFeedbackThreadIsDrawn() throws Exception {
        // Controls are read on the event thread.
        java.awt.EventQueue.invokeAndWait(InboxFeedbackPaintTest::paintAndLook);
    }

    private static void paintAndLook() {
        FeedbackMessage message = new FeedbackMessage(1, "You", "The board flips twice.", "now", true);
        // The state carries a thread title and puts the single message in the one list not left
        // empty; every other list is empty and the trailing byte array has length zero.
        InboxState state = new InboxState(1, 1, 0, 0, 0, 0, 0, 0, "Board flips", "", "", List.of(), List.of(),
                List.of(), List.of(message), List.of(), List.of(), List.of(), List.of(), List.of(), List.of(),
                new byte[0]);
        ControlHostPanel host = new ControlHostPanel(
                InboxViewBuilder.buildDocument(state, SemanticScope.of("inbox.transcript.1")));
        host.setSize(600, 120);
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        host.paint(g);
        g.dispose();

        int dark = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                // Same darkness rule as the chat bubble test: red, green and blue summing below
                // 240.
                if (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF) < 240) {
                    dark++;
                }
            }
        }
        assertTrue(dark > 50, "the message text is drawn");
    }
}

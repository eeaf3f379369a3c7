/*
 * Paints inbox chat bubbles into offscreen images and checks what lands there: that a message's
 * text is drawn inside its bubble, and that a short message's bubble is wide enough for its time
 * and author line. Both tests do their work on the AWT event thread through invokeAndWait. Each
 * hosts the bubble in a ControlHostPanel sized 400 by 80 and paints that panel into a
 * BufferedImage of the same size.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A message of a conversation as the inbox window paints it: its text inside its bubble. */
class InboxChatBubblePaintTest {

    /** Pixels of the rows given that are dark, as text is on the bubble. */
    private static int darkPixels(BufferedImage image, int fromRow, int toRow) {
        // Counts pixels in rows fromRow up to but not including toRow, across the full width. A
        // pixel is dark when its red, green and blue sum below 240, an average under 80 of 255:
        // white at 765 never counts and black at 0 always does.
        int dark = 0;
        for (int y = fromRow; y < toRow; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                if (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF) < 240) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    void theMessageTextIsDrawnInItsBubble() throws Exception {
        // Controls are read on the event thread.
        java.awt.EventQueue.invokeAndWait(InboxChatBubblePaintTest::paintAndLook);
    }

    private static void paintAndLook() {
        TextBlock body = TextBlock.builder(new SemanticKey("message.1.body"), "alice now",
                StyledText.of("Hello bob, shall we play?")).build();
        InboxChatBubble bubble = new InboxChatBubble(new SemanticKey("message.1"), "alice now", body, "alice",
                "now", false);
        ControlHostPanel host = new ControlHostPanel(bubble);
        // The panel is sized to match the image, so its layout covers exactly the area that is
        // painted.
        host.setSize(400, 80);
        // A new RGB image starts with every pixel black, so the dark count only separates text
        // from background where the panel paints a light background first.
        BufferedImage image = new BufferedImage(400, 80, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        host.paint(g);
        g.dispose();

        // The body's line lies inside the top padding of 9, above the author and time line.
        assertTrue(darkPixels(image, 9, 26) > 50, "the message text is drawn");
    }

    @Test
    void aShortMessagesBubbleIsWideEnoughForItsTimeAndAuthor() throws Exception {
        java.awt.EventQueue.invokeAndWait(() -> {
            TextBlock body = TextBlock.builder(new SemanticKey("message.2.body"), "ok", StyledText.of("ok")).build();
            InboxChatBubble bubble = new InboxChatBubble(new SemanticKey("message.2"), "ok", body, "bob",
                    "3 min ago", false);
            // Holding the bubble at start and top in an AlignedHolder means the bounds checked
            // below are the bubble's own, not simply the panel's full width.
            ControlHostPanel host = new ControlHostPanel(new AlignedHolder(new SemanticKey("message.2.holder"), "ok",
                    bubble, HorizontalAlignment.START, VerticalAlignment.TOP));
            host.setSize(400, 80);
            BufferedImage image = new BufferedImage(400, 80, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            host.paint(g);
            // The time and, after a space, the bold author fit between the paddings of 14.
            int line = g.getFontMetrics(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 10)).stringWidth("3 min ago ")
                    + g.getFontMetrics(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.BOLD, 10)).stringWidth("bob");
            g.dispose();
            // The 28 is the two side paddings of 14; for a line measured at 60 pixels, the bubble
            // must be at least 88 wide.
            assertTrue(bubble.bounds().width() >= line + 28, "the time does not run into the author");
        });
    }
}

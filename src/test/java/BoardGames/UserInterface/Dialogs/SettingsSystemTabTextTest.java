/*
 * Checks that the System tab's memory label is painted whole inside the tab view. The label's dark
 * pixels are compared with those of a fresh Label of the same text, painted alone at the label's
 * size on the page's background colour. paintAndCompare runs on the event thread. paint hosts a
 * control in a ControlHostPanel with a 12 point Dialog font and renders it to an image. ink turns
 * an area into a text mask so the two renderings can be compared, with the label's text as the
 * failure message.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings' System tab below its tab strip: its labels are drawn whole, as a label alone draws them. */
class SettingsSystemTabTextTest {

    @TempDir
    Path home;

    @Test
    void theMemoryLabelIsDrawnWhole() throws Exception {
        // Controls are laid out and painted on the event thread.
        java.awt.EventQueue.invokeAndWait(this::paintAndCompare);
    }

    private void paintAndCompare() {
        SettingsDialog dialog = new SettingsDialog(GuessTheMoveSessionTest.application(home), SettingsDialog.TAB_SYSTEM);
        Control tabs = (Control) dialog.buildTabs().getFirst();
        // Painting at 640 by 400 lays the tabs out, which gives the label the bounds read below.
        BufferedImage page = paint(tabs, 640, 400, java.awt.Color.WHITE);
        Label memory = (Label) find(tabs, "system.memory.form.label");
        assertNotNull(memory);
        Rect at = memory.bounds();

        // Alone, on the colour the page has under the label.
        BufferedImage alone = paint(Label.builder(memory.getText()).build(), at.width(), at.height(),
                new java.awt.Color(page.getRGB(at.x(), at.y())));
        // Comparing ink masks rather than raw colours fails only where a pixel crosses the dark
        // threshold, such as text that is clipped or moved.
        assertEquals(ink(alone, 0, 0, at.width(), at.height()), ink(page, at.x(), at.y(), at.width(), at.height()),
                memory.getText());
    }

    private static BufferedImage paint(Control root, int width, int height, java.awt.Color background) {
        ControlHostPanel host = new ControlHostPanel(root);
        host.setBackground(background);
        // A window's font, which the tab strip's own font differs from.
        host.setFont(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12));
        host.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        host.paint(g);
        g.dispose();
        return image;
    }

    /** The dark pixels of the area, row by row. */
    private static String ink(BufferedImage image, int x, int y, int width, int height) {
        StringBuilder mask = new StringBuilder();
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + width; column++) {
                int rgb = image.getRGB(column, row);
                // A pixel is ink when its red, green and blue sum to under 150 out of 765: black
                // sums to 0 and gives "#", while white sums to 765 and gives ".".
                mask.append(((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF) < 150 ? '#' : '.');
            }
            // Each row ends in a newline, so a failed assertion prints the mask as a picture.
            mask.append('\n');
        }
        return mask.toString();
    }

    /**
     * Matches keys by suffix, depth-first, checking each control before its children.
     */
    private static Control find(List<?> controls, String suffix) {
        for (Object each : controls) {
            if (each instanceof Control control) {
                if (control.getKey() != null && control.getKey().toString().endsWith(suffix)) {
                    return control;
                }
                Control inner = find(control.getChildren(), suffix);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static Control find(Control root, String suffix) {
        // Wrapping the root in a list lets the search check the root's own key as well.
        return find(List.of(root), suffix);
    }
}

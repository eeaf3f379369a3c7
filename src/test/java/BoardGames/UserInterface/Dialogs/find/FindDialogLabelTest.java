package BoardGames.UserInterface.Dialogs.find;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;

import BoardGames.UserInterface.TestApplication;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The legend picker's find box: while it is empty, its label is shown in it. */
class FindDialogLabelTest {

    @TempDir
    Path home;

    @Test
    void theEmptyFindBoxShowsItsLabel() throws Exception {
        // Controls are painted on the event thread.
        java.awt.EventQueue.invokeAndWait(this::paintAndLook);
    }

    private void paintAndLook() {
        Control box = new FindDialog(TestApplication.chess(home), "").buildContent().getFirst();
        ControlHostPanel host = new ControlHostPanel(box);
        host.setSize(200, 24);
        BufferedImage image = new BufferedImage(200, 24, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        host.paint(g);
        g.dispose();

        // Inside the box's frame, anything not white is its label.
        int drawn = 0;
        for (int y = 2; y < image.getHeight() - 2; y++) {
            for (int x = 2; x < image.getWidth() - 2; x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 20, "the label is drawn in the empty box");
    }
}

/*
 * Paints a TonedPaddedPanel holding a label, once plain and once highlighted, under the dark theme
 * into an RGB image. It checks that the pixel sampled inside the card is dark for both forms.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlVariant;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Colors;

import BoardGames.UserInterface.Themes.OpenCreateTournamentTask;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The seated table's cards in the dark theme: the plain card and the highlighted actions card are dark. */
class TonedPaddedPanelTest {

    /**
     * Returns the RGB value painted inside the card, so a test can judge its fill colour.
     */
    private static int paintedFill(Theme theme, boolean highlighted) throws Exception {
        TonedPaddedPanel card = new TonedPaddedPanel(SemanticKey.of("card"), "card", new Label("text", "text", ""),
                ContentKind.ATTENTION, ControlVariant.DEFAULT, null, highlighted);
        // An opaque RGB image; the host is sized to it, so the card is laid out within 200 by 60.
        BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
        // Theme, layout and paint run on the AWT event thread, and invokeAndWait blocks until they
        // finish, so the image is complete before it is read.
        EventQueue.invokeAndWait(() -> {
            ControlHostPanel host = new ControlHostPanel(card);
            host.setTheme(theme);
            host.setSize(image.getWidth(), image.getHeight());
            host.doLayout();
            host.paint(image.createGraphics());
        });
        // Samples 100 px right of and 30 px below the card's origin, which is the middle of the
        // 200 by 60 image when the card starts at 0,0.
        return image.getRGB(card.bounds().x() + 100, card.bounds().y() + 30);
    }

    @Test
    void theDarkThemesCardsAreFilledDark() throws Exception {
        // The first argument true selects the dark variant that the test checks.
        Theme dark = OpenCreateTournamentTask.createTheme(true, "Contour", "Standard", false);
        assertTrue(Colors.isDark(new Colour(paintedFill(dark, false))));
        assertTrue(Colors.isDark(new Colour(paintedFill(dark, true))));
    }
}

package BoardGames.UserInterface.Themes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKey;

import BoardGames.UserInterface.HomeFolderTest;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The theme the program installs is the one an open window paints its controls in: its ground and its text. */
class WindowThemeTest {

    /** The window's controls as painted once the theme of that brightness is installed. */
    private static BufferedImage paintedAfter(boolean dark, DesktopWindow window) throws Exception {
        ThemeManager.install(dark, "Contour", "Standard", false);
        BufferedImage image = new BufferedImage(120, 30, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            ControlHostPanel host = window.getFrame();
            host.setSize(image.getWidth(), image.getHeight());
            host.doLayout();
            host.paint(image.createGraphics());
        });
        return image;
    }

    private static boolean shows(BufferedImage image, int rgb) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void anOpenWindowTakesTheDarkThemeAndTheLightOneAfterIt() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DesktopWindow window = new DesktopWindow(new WindowKey("theme"), "theme", new Label("text", "text", "Text"), null, false);
        try {
            // The Contour palette's ground and text: dark, then light again.
            BufferedImage dark = paintedAfter(true, window);
            assertEquals(0x202529, dark.getRGB(119, 29) & 0xFFFFFF);
            assertTrue(shows(dark, 0xC1C1C1));
            BufferedImage light = paintedAfter(false, window);
            assertEquals(0xF7F9FC, light.getRGB(119, 29) & 0xFFFFFF);
            assertTrue(shows(light, 0x1C222A));
        } finally {
            window.dispose();
            ThemeManager.reset();
        }
    }

    /** The dark Contour / Standard theme, once the start put the dark look in place, has the dark ground: the board's too. */
    @Test
    void theDarkContourThemeStandsOnTheDarkGround() {
        String before = System.getProperty(ThemeManager.DARK_PROPERTY);
        System.setProperty(ThemeManager.DARK_PROPERTY, "true");
        try {
            assertEquals(OpenCreateTournamentTask.lookupPalette(true, "Contour", "Standard").schema().forMode(true).colours().background(),
                    OpenCreateTournamentTask.createTheme(true, "Contour", "Standard", true).getSheet().get(StyleKeys.BACKGROUND));
        } finally {
            HomeFolderTest.restore(ThemeManager.DARK_PROPERTY, before);
        }
    }
}

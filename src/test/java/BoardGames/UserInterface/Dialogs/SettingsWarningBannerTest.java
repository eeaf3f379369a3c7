/*
 * Tests a settings dialog opened with a warning message. buildTabs gives a tab view and a banner,
 * which are placed into an anonymous ContentPane as its children. The pane is laid out 700 wide at
 * the dialog's minimum height. The banner must keep a visible height at the bottom, and the tabs
 * must end exactly where it starts.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import BoardGames.UserInterface.BoardGameApplication;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings dialog opened for a start problem: below its tabs, the warning banner keeps its height at the smallest size. */
class SettingsWarningBannerTest {

    @TempDir
    Path home;

    @Test
    void bannerKeepsItsHeightAndTheTabsTakeWhatIsLeft() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        SettingsDialog dialog = new SettingsDialog(application, 4, "Unable to start the engine.");
        // Index 0 is taken as the tab view and index 1 as the banner by the bounds checks below.
        List<Control> parts = List.copyOf(dialog.buildTabs().stream().map(Control.class::cast).toList());
        ContentPane body = new ContentPane("settings", null) {
            {
                // The anonymous subclass's instance initializer fills the pane with the dialog's
                // parts as it is built.
                setChildren(parts);
            }
        };
        LayoutContext context = new LayoutContext(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(),
                700, SettingsDialog.MIN_HEIGHT);
        body.layout(new Rect(0, 0, 700, SettingsDialog.MIN_HEIGHT), context);

        Rect tabs = parts.get(0).bounds();
        Rect banner = parts.get(1).bounds();
        assertTrue(banner.height() > 0, "the banner shows");
        // The banner's bottom is the pane's bottom and its top is the tabs' bottom, so the tabs
        // take exactly the height the banner leaves.
        assertEquals(SettingsDialog.MIN_HEIGHT, banner.y() + banner.height());
        assertEquals(banner.y(), tabs.y() + tabs.height());
    }
}

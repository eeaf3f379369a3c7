/*
 * Checks that the system information dialog's tab view measures at least as tall as its strip plus
 * its tallest page body. Every page body, shown or hidden, must measure to a positive width and
 * height. The content's first control is taken as the TabView. All measuring uses one layout
 * context on a 1 by 1 image, with no size constraints.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The system information tabs: every page has a size, the hidden ones too. */
class SystemInformationDialogTest {

    @TempDir
    Path home;

    @Test
    void theTabsTakeTheSizeOfTheirTallestPage() {
        SystemInformationDialog dialog = new SystemInformationDialog(GuessTheMoveSessionTest.application(home));
        List<Control> controls = dialog.createContent();
        TabView tabs = (TabView) controls.getFirst();
        LayoutContext context = new LayoutContext(
                new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), 600, 450);

        Size strip = tabs.getStrip().measure(context, Constraints.unbounded());
        Size view = tabs.measure(context, Constraints.unbounded());
        assertTrue(strip.height() > 0);
        // A running maximum over the page bodies; for example, a strip 24 high with pages 200 and
        // 300 high needs a view at least 324 high.
        int tallest = 0;
        for (var page : tabs.getPages()) {
            // Each page's body is measured directly, so hidden pages are measured as well as the
            // shown one.
            Size measured = ((ApplicationFramework.UserInterface.Toolkit.Controls.TabPage) page).getBody()
                    .measure(context, Constraints.unbounded());
            assertTrue(measured.width() > 0 && measured.height() > 0, page + " " + measured);
            tallest = Math.max(tallest, measured.height());
        }
        assertTrue(view.height() >= strip.height() + tallest, view.toString());
    }
}

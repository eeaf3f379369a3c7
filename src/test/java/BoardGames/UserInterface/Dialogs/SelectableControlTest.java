/*
 * Checks that a SelectableControl wrapping one Label measures to exactly the label's size under
 * the same constraints and is focusable. It also checks that on layout the band hands the label
 * its whole area. A layout context on a 1 by 1 image supplies the graphics for measuring text.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The endgame drill's board band: a focusable row that is exactly its content. */
class SelectableControlTest {

    @Test
    void theBandMeasuresAsItsContentAndPlacesItOverItsWholeArea() {
        Label board = new Label(SemanticKey.of("drill.board"), "Board", "a board of squares");
        SelectableControl band = new SelectableControl(SemanticKey.of("drill.band"), "Band", board);
        LayoutContext context = new LayoutContext(
                new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), 400, 300);
        // The same constraints are used for the band and the label, so their sizes can be compared
        // directly.
        Constraints room = Constraints.atMost(400, 300);

        Size measured = band.measure(context, room);
        assertEquals(board.measure(context, room).width(), measured.width());
        assertEquals(board.measure(context, room).height(), measured.height());
        assertTrue(band.isFocusable());

        // At x 10, y 20, 200 wide and 50 high, the board must get width 200, y 20 and height 50,
        // so the band takes no margin or border.
        band.layout(new Rect(10, 20, 200, 50), context);
        assertEquals(new Rect(10, 20, 200, 50).width(), board.bounds().width());
        assertEquals(20, board.bounds().y());
        assertEquals(50, board.bounds().height());
    }
}

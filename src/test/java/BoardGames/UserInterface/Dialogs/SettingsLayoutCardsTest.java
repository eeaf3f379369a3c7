/*
 * Tests the settings dialog's Visual page, built through buildTabs on an application in a
 * temporary folder with tab index 4. The first test checks that the move list layout choice group
 * holds a grid of three cards, each sized exactly as a layout preview. The second lays the page
 * out at the dialog's maximum width and minimum height and checks that four Display fields get at
 * least their wanted width. The third hosts the page's card in a Swing panel and drags the
 * viewport's scroll bar to the bottom with synthesised mouse events. find matches keys exactly and
 * is also used by SettingsOkKeepsModeTest.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.settings.LayoutPreview;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings dialog's layout choices: each preview card is a cell of its group's grid, sized by its preview. */
class SettingsLayoutCardsTest {

    @TempDir
    Path home;

    @Test
    void layoutChoicesAreCardsDrawnByTheirPreviews() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        SettingsDialog dialog = new SettingsDialog(application, 4, "");
        List<?> tabs = dialog.buildTabs();
        ChoiceGroup group = (ChoiceGroup) find(tabs, "settings.visual.moveListLayout.group");
        assertNotNull(group);
        // The group's first child is the grid, and the grid's children are the cards.
        Control grid = group.getChildren().getFirst();
        assertEquals(3, grid.getChildren().size());
        LayoutContext context = new LayoutContext(null, null, 800, 600, false);
        // The middle card of three is measured without bounds, so it reports its own wanted size,
        // which must equal the preview's constants.
        Size card = grid.getChildren().get(1).desiredSize(context, Constraints.unbounded());
        assertEquals(new Size(LayoutPreview.PREVIEW_WIDTH, LayoutPreview.PREVIEW_HEIGHT), card);
    }

    /** At the dialog's widest, the Visual page's two columns leave each Display field its picker's or slider's width. */
    @Test
    void visualPageGivesItsDisplayFieldsTheirWidth() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        List<?> tabs = new SettingsDialog(application, 4, "").buildTabs();
        Control page = find(tabs, "settings.visual.padding");
        LayoutContext context = new LayoutContext(null, null, SettingsDialog.MAX_WIDTH, SettingsDialog.MIN_HEIGHT, false);
        // Layout at the dialog's widest and shortest gives every control on the page its bounds,
        // which the loop reads.
        page.layout(new Rect(0, 0, SettingsDialog.MAX_WIDTH, SettingsDialog.MIN_HEIGHT), context);
        for (String field : List.of("moveFormat", "squareNotation", "gameTheorySplit", "navigationFade")) {
            Control control = find(tabs, "settings.visual." + field);
            // The wanted width is measured without bounds, so a field laid out narrower than it
            // would be squeezed by the two columns.
            int wanted = control.desiredSize(context, Constraints.unbounded()).width();
            assertTrue(control.bounds().width() >= wanted, field + " is " + control.bounds().width() + " wide of " + wanted);
        }
    }

    /** The Visual page is taller than the dialog: dragging its scroll bar's thumb to the bottom brings the last Highlights box into view. */
    @Test
    void visualPageScrollsByItsBarToTheHighlights() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        List<?> tabs = new SettingsDialog(application, 4, "").buildTabs();
        Control page = find(tabs, "settings.visual.padding");
        page.layout(new Rect(0, 0, SettingsDialog.MAX_WIDTH, SettingsDialog.MIN_HEIGHT),
                new LayoutContext(null, null, SettingsDialog.MAX_WIDTH, SettingsDialog.MIN_HEIGHT, false));
        // The page's card, hosted at the size the page gives it (the page shows once its tab is chosen).
        Control card = find(tabs, "settings.visual.card");
        // The host panel gives the card Swing mouse listeners, and its doLayout recomputes the
        // controls' bounds.
        ControlHostPanel host = new ControlHostPanel(card);
        host.setSize(card.bounds().width(), card.bounds().height());
        host.doLayout();
        Rect view = find(tabs, "settings.visual.viewport").bounds();
        Control last = find(tabs, "settings.visual.showCapture");
        // Before any scrolling, the last Highlights box ends below the viewport's bottom edge, so
        // it is out of view.
        assertTrue(last.bounds().y() + last.bounds().height() > view.y() + view.height());
        // Three pixels in from the viewport's right edge, where the drag is aimed at the vertical
        // scroll bar.
        int x = view.x() + view.width() - 3;
        var pointer = host.getMouseListeners()[0];
        // Move, press, drag and release, in that order, mimic a real drag from one pixel below the
        // viewport's top to two pixels above its bottom.
        host.getMouseMotionListeners()[0].mouseMoved(mouse(host, MouseEvent.MOUSE_MOVED, x, view.y() + 1));
        pointer.mousePressed(mouse(host, MouseEvent.MOUSE_PRESSED, x, view.y() + 1));
        host.getMouseMotionListeners()[0].mouseDragged(mouse(host, MouseEvent.MOUSE_DRAGGED, x, view.y() + view.height() - 2));
        pointer.mouseReleased(mouse(host, MouseEvent.MOUSE_RELEASED, x, view.y() + view.height() - 2));
        // Laid out again so the new scroll offset shows in the controls' bounds before the check.
        host.doLayout();
        assertTrue(last.bounds().y() >= view.y() && last.bounds().y() + last.bounds().height() <= view.y() + view.height(),
                last.bounds() + " outside " + view);
    }

    private static MouseEvent mouse(ControlHostPanel host, int id, int x, int y) {
        // Each event has time 0, button 1 held down and a click count of 1.
        return new MouseEvent(host, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
    }

    /**
     * Depth-first, a control before its children; entries that are not controls are skipped, and
     * null means no key matched exactly.
     */
    static Control find(List<?> controls, String key) {
        for (Object each : controls) {
            if (!(each instanceof Control control)) {
                continue;
            }
            if (control.getKey() != null && key.equals(control.getKey().toString())) {
                return control;
            }
            Control inner = find(control.getChildren(), key);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}

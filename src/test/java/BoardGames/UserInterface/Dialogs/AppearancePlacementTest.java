/*
 * Builds the appearance dialog's content for an installed chess application and lays it out in a
 * ControlHostPanel. It checks the notation placement group's size and that a mouse press inside it
 * sets the square number placement setting. A second test checks that the atmosphere control sits
 * in a form row.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Notation page's number placement: four arrows in two columns, each cell its arrow's size; a click picks a corner. */
class AppearancePlacementTest extends HomeFolderTest {

    @Test
    void theArrowsStandInTwoColumnsAndAClickPicksThatCorner() {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        List<Control> content = AppearanceDialog.create(application).buildContent();
        Control root = SettingsLayoutCardsTest.find(content, "appearance.notation.placement.root");
        // Controls get bounds only once a host of a set size has laid them out, so bounds are read
        // after doLayout.
        ControlHostPanel host = new ControlHostPanel(root);
        host.setSize(200, 200);
        host.doLayout();
        Rect group = SettingsLayoutCardsTest.find(content, "appearance.notation.placement.group").bounds();
        // two columns and two rows of the glyph skin's 30 by 30 cells
        assertEquals(List.of(60, 60), List.of(group.width(), group.height()));
        // 45 past the group's corner falls in the second column and second row of the 30-pixel
        // cells (30 to 60), which is the bottom-right cell.
        int x = group.x() + 45;
        int y = group.y() + 45;
        // Calls the host's first mouse listener directly with a left-button press at that point.
        host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0,
                MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        // The press stores the chosen corner's name in the appearance setting.
        assertEquals("BOTTOM_RIGHT", ((BoardGameAppearance) application.appearance).SQUARE_NR_PLACEMENT.get());
    }

    @Test
    void theAtmosphereBoxStaysInItsRowOnTheGeneralPage() {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        List<Control> content = AppearanceDialog.create(application).buildContent();
        Control atmosphere = SettingsLayoutCardsTest.find(content, "appearance.atmosphere");
        // The parent, not the position, is checked, so the box must stay inside a FormRow.
        assertInstanceOf(FormRow.class, atmosphere.getParent());
    }
}

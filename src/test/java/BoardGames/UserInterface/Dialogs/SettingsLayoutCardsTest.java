package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.settings.LayoutPreview;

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
        Control grid = group.getChildren().getFirst();
        assertEquals(3, grid.getChildren().size());
        LayoutContext context = new LayoutContext(null, null, 800, 600, false);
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
        page.layout(new Rect(0, 0, SettingsDialog.MAX_WIDTH, SettingsDialog.MIN_HEIGHT), context);
        for (String field : List.of("moveFormat", "squareNotation", "gameTheorySplit", "navigationFade")) {
            Control control = find(tabs, "settings.visual." + field);
            int wanted = control.desiredSize(context, Constraints.unbounded()).width();
            assertTrue(control.bounds().width() >= wanted, field + " is " + control.bounds().width() + " wide of " + wanted);
        }
    }

    private static Control find(List<?> controls, String key) {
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

/*
 * Builds the Online tab's layout with three section titles and lays it out in a 450 by 800 host
 * panel. It checks that each SectionLabel has a visible size inside the band's margin. It also
 * checks that pressing the mouse at the centre of the Events label reports index 1 to the
 * selection callback.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;
import org.junit.jupiter.api.Test;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Online tab's shell: its navigation band shows the three sections, and a click on one selects it. */
class OnlinePlayLayoutTest {

    @Test
    void theNavigationBandShowsTheSectionsAndAClickOnEventsSelectsIt() {
        List<Integer> selected = new ArrayList<>();
        OnlinePlayLayout layout = new OnlinePlayLayout(Scope.of("online"),
                new OnlineOpening("Sections", "Play", "Events", "Ratings", 0, true, false, "", ""), selected::add, false);
        // The navigation is attached through a batch, and the batch is committed before the host
        // lays anything out.
        UpdateBatch batch = new UpdateBatch();
        layout.attachNavigation(batch);
        batch.commit();
        ControlHostPanel host = new ControlHostPanel(layout.getRegion());
        host.setSize(450, 800);
        host.doLayout();

        List<SectionLabel> labels = new ArrayList<>();
        collect(layout.getRegion(), labels);
        assertEquals(List.of("Play", "Events", "Ratings"), labels.stream().map(SectionLabel::getPlainText).toList());
        for (SectionLabel label : labels) {
            Rect shown = label.bounds();
            // Positive x and y rule out labels left at the origin; the size floors catch labels
            // given no room.
            assertTrue(shown.height() >= 15 && shown.width() > 20 && shown.x() > 0 && shown.y() > 0,
                    label.getPlainText() + " is laid out inside the band's margin: " + shown);
        }

        Rect events = labels.get(1).bounds();
        // Centre of the Events label; for example, bounds at x 100 with width 60 give x 130.
        int x = events.x() + events.width() / 2;
        int y = events.y() + events.height() / 2;
        // The host's first mouse listener receives the press directly, with click count 1 and no
        // popup trigger.
        host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
        assertEquals(List.of(1), selected);
    }

    /**
     * Walks the tree depth first, parent before children, so the labels come back in the order the
     * band holds them: Play, Events, Ratings.
     */
    private static void collect(Control control, List<SectionLabel> labels) {
        if (control instanceof SectionLabel label) {
            labels.add(label);
        }
        for (Control child : control.getChildren()) {
            collect(child, labels);
        }
    }
}

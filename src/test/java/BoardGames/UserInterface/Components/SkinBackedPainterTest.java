/*
 * Feeds a StatusPillView to SkinBackedPainter with a skin that also acts as its own renderer and
 * logs each build and release. It paints once under the compact theme, hides the pill and then
 * releases. The log must hold exactly one build followed by one release, so hiding the control
 * must not stop the release.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Themes.OpenCreateTournamentTask;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** In the compact theme the painter releases what its renderer built, even for a control hidden since. */
class SkinBackedPainterTest {

    /** A skin that is its own renderer and notes each render it builds and releases. */
    private static final class NotingSkin extends Skin<StatusPillView> implements ControlRenderer<StatusPillView> {
        /**
         * The build and release events in the order they happened.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public RenderSnapshot buildRender(StatusPillView control, RenderContext context) {
            calls.add("build");
            // No snapshot is returned; the test only needs to see that build was called.
            return null;
        }

        @Override
        public void applyRender(StatusPillView control, RenderContext context, RenderSnapshot render) {
        }

        @Override
        public void releaseRender(StatusPillView control, RenderContext context) {
            calls.add("release");
        }
    }

    @Test
    void aControlPaintedThenHiddenIsReleased() {
        // The false first argument gives the compact theme that the test is about.
        ThemeSheet compact = OpenCreateTournamentTask.createTheme(false, "Contour", "Standard", false).getSheet();
        StatusPill pill = new StatusPill(SemanticKey.of("statusbar.turn"), "turn", "White", Tone.NEUTRAL, true, false);
        StatusPillView view = new StatusPillView(pill);
        // Bounds give the pill a size, so the paint has an area to render.
        pill.setBounds(0, 0, 80, 20);
        NotingSkin skin = new NotingSkin();
        SkinBackedPainter<StatusPillView> painter = SkinBackedPainter.of(skin);
        RenderContext context = new RenderContext(
                new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB).createGraphics(), compact);

        // The paint must build exactly once.
        painter.paint(view, context);
        pill.setVisible(false);
        // The pill is hidden by now, yet release must still reach the renderer.
        painter.release(view, context);

        assertEquals(List.of("build", "release"), skin.calls);
    }
}

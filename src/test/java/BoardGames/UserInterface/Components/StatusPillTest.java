package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The status bar's pill is measured and painted by its check box skin: the label fits in it and is painted. */
class StatusPillTest {

    @Test
    void thePillIsMeasuredWithItsPaddingAndPaintsItsLabel() {
        int[] withText = paint("White");
        int[] blank = paint("");
        assertFalse(Arrays.equals(withText, blank), "the label is painted");
    }

    private static int[] paint(String text) {
        StatusPill pill = new StatusPill(SemanticKey.of("statusbar.turn"), "turn", text, Tone.NEUTRAL, true, false);
        StatusPillView view = new StatusPillView(pill);
        CheckBoxSkin skin = new CheckBoxSkin();
        BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
        LayoutContext layout = new LayoutContext(image.createGraphics(), 200, 40);
        Size size = skin.measure(view, layout, new Insets(0, 0, 0, 0));
        int label = layout.measureWidth(text, CheckBoxSkin.resolveFont(layout.getTheme()));
        // The label and the check box's 16, plus the padding on both sides.
        assertTrue(size.width() > label + 16, size + " for " + label);
        pill.setBounds(0, 0, size.width(), size.height());
        SkinBackedPainter.of(skin).paint(view, new RenderContext(image.createGraphics()));
        return image.getRGB(0, 0, 200, 40, null, 0, 200);
    }
}

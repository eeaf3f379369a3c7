/*
 * Checks three status bar controls. A StatusPill measured by CheckBoxSkin must be wider than its
 * label plus the 16 of the check box, and painting it with a label must change the pixels compared
 * with a blank label. A MaterialStrip with one marker must measure to a positive size. The
 * ThinkingSpinnerRenderer must leave every pixel outside the spinner's 18 by 18 square untouched.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The status bar's pill is measured and painted by its check box skin: the label fits in it and is painted. The
 * material strip beside it takes the room of its markers, and the thinking spinner paints within its square.
 */
class StatusPillTest {

    @Test
    void thePillIsMeasuredWithItsPaddingAndPaintsItsLabel() {
        // The same pill is painted with and without a label, so any pixel difference comes from
        // the label.
        int[] withText = paint("White");
        int[] blank = paint("");
        assertFalse(Arrays.equals(withText, blank), "the label is painted");
    }

    @Test
    void theMaterialStripTakesTheRoomOfItsMarkers() {
        // One marker, with empty sprites, so its size comes from the marker entry.
        MaterialStrip strip = new MaterialStrip(SemanticKey.of("statusbar.material"), "material", "",
                List.of(new MarkerEntry(3, 1, "R\u00d71", 0x265C)), MaterialSprites.empty());
        BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
        // Unbounded constraints let the strip take its natural size.
        Size size = strip.measure(new LayoutContext(image.createGraphics(), 200, 40), Constraints.unbounded());
        assertTrue(size.width() > 0 && size.height() > 0, size.toString());
    }

    @Test
    void theThinkingSpinnerPaintsWithinItsSquare() {
        ThinkingSpinner spinner = new ThinkingSpinner(SemanticKey.of("statusbar.thinking"), "thinking");
        // The square covers x and y from 10 to 27.
        spinner.setBounds(10, 10, 18, 18);
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        // This RenderContext is built from the graphics alone, without a theme sheet.
        new ThinkingSpinnerRenderer().paint(spinner, new RenderContext(image.createGraphics()));
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                // A new ARGB image starts with every pixel 0, so any non-zero pixel outside the
                // square was painted by the renderer.
                boolean inside = x >= 10 && x < 28 && y >= 10 && y < 28;
                assertTrue(inside || image.getRGB(x, y) == 0, "painted at " + x + "," + y);
            }
        }
    }

    /**
     * Measures the pill with no insets, checks it against the label's width and paints it at that
     * size. It returns the 200 by 40 pixels row by row with a scan width of 200.
     */
    private static int[] paint(String text) {
        StatusPill pill = new StatusPill(SemanticKey.of("statusbar.turn"), "turn", text, Tone.NEUTRAL, true, false);
        StatusPillView view = new StatusPillView(pill);
        CheckBoxSkin skin = new CheckBoxSkin();
        BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
        LayoutContext layout = new LayoutContext(image.createGraphics(), 200, 40);
        Size size = skin.measure(view, layout, new Insets(0, 0, 0, 0));
        // The label is measured with the font the skin resolves for the layout's theme, the same
        // font it paints with.
        int label = layout.measureWidth(text, CheckBoxSkin.resolveFont(layout.getTheme()));
        // The label and the check box's 16, plus the padding on both sides.
        assertTrue(size.width() > label + 16, size + " for " + label);
        // The bounds match the measured size, so the paint uses the skin's own layout.
        pill.setBounds(0, 0, size.width(), size.height());
        SkinBackedPainter.of(skin).paint(view, new RenderContext(image.createGraphics()));
        return image.getRGB(0, 0, 200, 40, null, 0, 200);
    }
}

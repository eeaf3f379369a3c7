/*
 * Paints a TextLabel with LabelPainter onto two ARGB images and inspects their pixels. A label 40
 * pixels tall must leave at least one pixel in the RGB of the theme's TEXT_PLAIN style, and a
 * label 4 pixels tall must leave every pixel fully transparent.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A text label painted by its painter: its runs are drawn in the plain text style, which is the text's ink. */
class LabelPainterTest {

  @Test
  void theRunsAreDrawnInThePlainStylesInkAndNothingShowsInALabelTooShort() {
    BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics();
    PaintContext context = new PaintContext(graphics);
    TextStyle plain = context.layoutContext().getTheme().get(StyleKeys.TEXT_PLAIN);
    TextLabel label = new TextLabel("label", "Menu", "Menu label");
    label.setBounds(0, 0, 200, 40);
    new LabelPainter().paint(label, new Canvas(context));
    boolean inked = false;
    for (int pixel : image.getRGB(0, 0, 200, 40, null, 0, 200)) {
      // Alpha is checked apart from the colour bits, so a pixel of the ink's colour at any
      // non-zero alpha counts, while an untouched pixel, whose alpha is 0, never does.
      inked |= (pixel & 0xFFFFFF) == (plain.argb() & 0xFFFFFF) && (pixel >>> 24) > 0;
    }
    assertTrue(inked, "the text is drawn in the plain style's ink");

    // A new image starts with every pixel zero, so alpha stays 0 wherever nothing is painted.
    BufferedImage flat = new BufferedImage(200, 4, BufferedImage.TYPE_INT_ARGB);
    TextLabel low = new TextLabel("low", "Menu", "Menu label");
    low.setBounds(0, 0, 200, 4);
    new LabelPainter().paint(low, new Canvas(new PaintContext(flat.createGraphics())));
    for (int pixel : flat.getRGB(0, 0, 200, 4, null, 0, 200)) {
      assertEquals(0, pixel >>> 24, "a line taller than the label is not drawn");
    }
  }
}

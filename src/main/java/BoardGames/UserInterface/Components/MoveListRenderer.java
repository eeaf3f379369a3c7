/*
 * Lays out a material strip as one left-to-right line: the opening text, then a square sprite and
 * the text for each marker. measure adds up widths the same way paint moves x forward, so a change
 * to the spacing in one must be made in the other.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Drawable;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;

/**
 * Paints a material strip on one line: the opening text, then for each marker the sprite of its
 * piece (when the strip has one) followed by the marker's text.
 */
final class MoveListRenderer implements ControlRenderer<MaterialStrip> {

    /** The gap between the parts of the line, in pixels. */
    private static final int GAP = 4;

    /** As wide as the line {@link #paint} draws and one text line high. */
    @Override
    public Size measure(MaterialStrip strip, LayoutContext context, Constraints constraints) {
        Object font = context.theme().get(StyleKeys.BODY_FONT);
        int lineHeight = context.lineHeight(font);
        // For example, an opening 30 wide, then one marker with a sprite, text 20 wide and a line
        // height of 16, gives 30+4+16+20+4 = 74.
        int width = 0;
        String opening = strip.getOpeningText();
        if (!opening.isEmpty()) {
            width += context.measureText(opening, font) + GAP;
        }
        for (MarkerEntry marker : strip.getTexts()) {
            if (strip.getSprite(marker.getSlot()) != null) {
                // A sprite takes a square slot as wide as one text line is high.
                width += lineHeight;
            }
            width += context.measureText(marker.getText(), font) + GAP;
        }
        // The summed width and the line height go through the constraints to give the size
        // returned.
        return constraints.constrain(width, lineHeight);
    }

    @Override
    public void paint(MaterialStrip strip, PaintContext context) {
        Rect bounds = strip.bounds();
        Theme theme = context.theme();
        Object font = theme.get(StyleKeys.BODY_FONT);
        Object paint = theme.get(StyleKeys.TEXT_PAINT);
        int lineHeight = bounds.height();
        // The baseline sits three quarters down the bounds, so a height of 20 puts it 15 pixels
        // below the top.
        int baseline = bounds.y() + lineHeight * 3 / 4;
        int x = bounds.x();
        int right = bounds.x() + bounds.width();

        String opening = strip.getOpeningText();
        if (!opening.isEmpty()) {
            context.drawText(opening, x, baseline, font, paint);
            x += context.measureText(opening, font) + GAP;
        }
        for (MarkerEntry marker : strip.getTexts()) {
            // Painting stops once x reaches the right edge, but a marker that starts before the
            // edge is still drawn in full.
            if (x >= right) {
                return;
            }
            Drawable sprite = strip.getSprite(marker.getSlot());
            if (sprite != null) {
                context.drawImage(sprite, new Rect(x, bounds.y(), lineHeight, lineHeight), 1f);
                x += lineHeight;
            }
            String text = marker.getText();
            if (!text.isEmpty()) {
                context.drawText(text, x, baseline, font, paint);
                x += context.measureText(text, font);
            }
            // The gap follows every marker, even one with empty text, which matches measure.
            x += GAP;
        }
    }
}

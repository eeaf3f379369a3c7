/*
 * Skins a control as a single line of text centred in its bounds, typically one glyph. measure
 * asks for a 30 by 30 square. paint reads the glyph font from the theme sheet, centres the
 * measured text horizontally and the font's line box vertically, and draws it clipped to the
 * control.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.Objects;

/**
 * Draws a single glyph centred in its control.
 */
final class GlyphSkin extends ControlSkin {
    /**
     * Preferred width and height in pixels; the layout constraints may still change it.
     */
    private static final int GLYPH_SIZE = 30;
    private final DisplayText glyph;

    /**
     * Creates a skin for one plain glyph.
     *
     * @param glyphText text drawn for the control
     */
    GlyphSkin(String glyphText) {
        glyph = DisplayText.of(Objects.requireNonNull(glyphText, "glyph"));
    }

    @Override
    protected Size measure(SkinnedControl control, LayoutContext context, SizeConstraints constraints) {
        Objects.requireNonNull(control, "control");
        Objects.requireNonNull(context, "context");
        // The square is only a request; the bounds given to paint may differ.
        return Objects.requireNonNull(constraints, "constraints")
            .constrain(GLYPH_SIZE, GLYPH_SIZE);
    }

    @Override
    protected void paint(SkinnedControl control, PaintContext context, RenderColor foreground) {
        SkinnedControl paintedControl = Objects.requireNonNull(control, "control");
        PaintContext paintContext = Objects.requireNonNull(context, "context");
        RenderColor glyphColour = Objects.requireNonNull(foreground, "foreground");
        Rect bounds = paintedControl.bounds();
        // A control with empty bounds draws nothing.
        if (bounds.isEmpty()) {
            return;
        }
        TextFont font = (TextFont) paintContext.style().sheet().get(StyleKeys.GLYPH_FONT);
        TextMetrics metrics = paintContext.fontMetrics();
        // Text wider than the control gets an offset of 0 and starts at the left edge instead of
        // spilling left; a 10-wide glyph in 30 pixels starts 10 in.
        int x = bounds.x() + Math.max(0,
            (bounds.width() - paintContext.measureText(glyph, font)) / 2);
        // Centres the line box and adds the ascent because drawText places text by baseline; a
        // line taller than the control is top-aligned.
        int y = bounds.y() + Math.max(0,
            (bounds.height() - metrics.lineHeight(font)) / 2) + metrics.ascent(font);
        // The clip keeps text larger than the control inside its bounds; restore closes it after
        // drawing.
        paintContext.clip(bounds);
        paintContext.drawText(glyph, x, y, font, glyphColour);
        paintContext.restore();
    }
}

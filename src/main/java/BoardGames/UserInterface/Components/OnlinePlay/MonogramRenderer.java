/*
 * Sizes a monogram badge as a theme-scaled square and paints it as a filled circle centered in the
 * control's bounds, with the initials on top. Compact themes use the local paintText, and other
 * themes hand the same circle, color, text and font to MonogramSkin.paint.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.MonogramSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;

import BoardGames.UserInterface.Components.FrameRenderer;

/** Sizes and paints player monogram badge. */
final class MonogramRenderer implements ControlSkin<MonogramControl> {
    @Override
    public Size measure(MonogramControl control, LayoutContext context, SizeConstraints constraints) {
        int size = ThemeMetrics.scale(context.getTheme(), MonogramControl.MONOGRAM_SIZE);
        // The constraints may shrink or stretch the square, so paint does not assume square
        // bounds.
        return constraints.constrain(size, size);
    }

    @Override
    public void paint(MonogramControl control,
            PaintContext paintContext) {
        Rect bounds = control.getBounds();
        if (bounds.isEmpty()) {
            // Returning here leaves nothing to paint into and keeps the circle size from being
            // zero below.
            return;
        }
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // The circle's side is the shorter dimension, centered along the longer one: bounds 100 by
        // 60 at (0, 0) give a 60 square at x 20, y 0.
        int size = Math.min(width, height);
        int centeredX = bounds.getX() + ((width - size) / 2);
        int centeredY = bounds.getY() + ((height - size) / 2);
        Rect circle = new Rect(centeredX, centeredY, size, size);
        Color avatar = control.getMonogramIcon();
        Theme theme = paintContext.getSkinContext().getTheme();
        Font monogramFont = (Font) theme.get(ThemeKey.MONOGRAM_FONT);
        String label = control.getMonogram();
        if (FrameRenderer.isCompactTheme(theme)) {
            paintText(paintContext, circle, avatar, label,
                    monogramFont);
            return;
        }
        MonogramSkin.paint(paintContext, circle, avatar, label, monogramFont);
    }

    /** Paints the monogram for compact themes. */
    private static void paintText(
            PaintContext paintContext, Rect bounds,
            Color avatar, String monogram, Font font) {
        paintContext.fillOval(bounds, avatar);
        // An empty monogram still gets its colored disc, just no text.
        if (monogram.isEmpty()) {
            return;
        }
        StyledText text = StyledText.of(monogram);
        int textWidth = paintContext.measureWidth(text, font);
        FontMetrics metrics = paintContext.getFontMetrics();
        int baseline = metrics.getAscent(font);
        int lineHeight = metrics.getLineHeight(font);
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // The text is centered horizontally; text wider than the circle gets a negative offset and
        // overhangs both sides evenly.
        int textX = bounds.getX() + ((width - textWidth) / 2);
        // The line box is centered vertically and the ascent added to reach the baseline: height
        // 44, line height 20 and ascent 15 put the baseline at y + 12 + 15 = y + 27.
        int textY = bounds.getY() + ((height - lineHeight) / 2) + baseline;
        paintContext.drawText(text, textX, textY,
                font, MonogramSkin.textColor());
    }
}

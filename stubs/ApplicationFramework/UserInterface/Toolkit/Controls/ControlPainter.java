// Stand-in for the toolkit's control painter: measures, lays out and paints a control of one type
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

/** Measures, lays out and paints controls of one type; unimplemented methods answer nothing. */
public interface ControlPainter<C> {

    default Size measure(C control, LayoutContext context, Constraints constraints) {
        return null;
    }

    default Size measure(C control, LayoutContext context, Insets insets) {
        return null;
    }

    default ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent getBounds(C control, LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.ExtentFactory factory) {
        return null;
    }

    default void layout(C control, LayoutContext context) {
    }

    default void paint(C control, PaintContext context) {
    }

    default void paint(C control, RenderContext context) {
    }

    default void paint(C control, Canvas canvas) {
    }

    default void paint(C control, PaintCanvas canvas) {
    }

    /** Frees what the painter keeps for the control. */
    default void release(C control, RenderContext context) {
    }

    // ---- a control painter may also be handed as the drawing surface -------------------------

    /** The paint context this surface draws on; a painter of controls is not a surface and refuses. */
    default PaintContext paintContext() {
        throw new UnsupportedOperationException(getClass().getName() + " is a painter of controls, not a drawing surface");
    }

    default LayoutContext context() {
        return paintContext().context();
    }

    default void fill(Rect rect, Object paint) {
        paintContext().fill(rect, paint);
    }

    /** Whether any of a rectangle would show inside the clip. */
    default boolean isVisible(Rect rect) {
        return paintContext().intersectsClip(rect);
    }

    default void pushClip(Rect rect) {
        paintContext().pushClip(rect);
    }

    default void pushRoundedClip(Rect rect, int radius) {
        paintContext().pushRoundedClip(rect, radius);
    }

    default void restore() {
        paintContext().restore();
    }

    default ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics textMetrics() {
        return paintContext().textMetrics();
    }

    /** The text as one laid-out line (measured later by the font it is drawn in). */
    default ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLayout layout(
            ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text) {
        String plain = text == null ? "" : text.plainText();
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLayout(java.util.List.of(plain), 0, 0);
    }

    /** Draws a laid-out text with its first line on the baseline at {@code x}, in the font and paint. */
    default void drawText(ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLayout layout, int x, int baseline,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint paint) {
        java.awt.Graphics2D g = paintContext().graphics();
        java.awt.Font awtFont = font == null ? g.getFont() : font.toAwt();
        g.setFont(awtFont);
        java.awt.FontMetrics metrics = g.getFontMetrics(awtFont);
        int y = baseline;
        for (String line : layout.lines()) {
            if (paint != null) {
                g.setPaint(paint.toAwtPaint(x, y - metrics.getAscent(), Math.max(1, metrics.stringWidth(line)),
                        Math.max(1, metrics.getHeight())));
            }
            g.drawString(line, x, y);
            y += metrics.getHeight();
        }
    }

    default int textWidth(Object text, Object font) {
        return paintContext().textWidth(text, font);
    }
}

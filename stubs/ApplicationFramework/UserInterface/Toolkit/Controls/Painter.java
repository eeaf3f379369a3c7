// Stand-in for the toolkit's painter: a per-control painter, and the drawing surface a control paints on
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;

/**
 * Two roles under one name, as the callers use it: a painter of controls of one type (measure and
 * paint), and the drawing surface a control paints itself on. The host's surface is
 * {@link PaintContext}, which implements the drawing methods; a painter of controls is not a
 * surface, so its drawing methods refuse.
 */
public interface Painter<C> {

    /** The control's size, or null when the painter leaves measuring to the control. */
    default Size measure(C control, LayoutContext context, Constraints constraints) {
        return null;
    }

    default void paint(C control, PaintContext context) {
    }

    // ---- the drawing surface ----------------------------------------------------------------

    /**
     * The paint context this surface draws on; the drawing methods below draw through it. A
     * painter of controls is not a surface and refuses.
     */
    default PaintContext paintContext() {
        throw new UnsupportedOperationException(getClass().getName() + " is a painter of controls, not a drawing surface");
    }

    default LayoutContext context() {
        return paintContext().context();
    }

    default LayoutContext getContext() {
        return paintContext().getContext();
    }

    default Theme theme() {
        return paintContext().theme();
    }

    default void pushClip(Rect rect, int inset) {
        paintContext().pushClip(rect, inset);
    }

    default void popClip() {
        paintContext().popClip();
    }

    default void fillRect(Object rect, Object paint) {
        paintContext().fillRect(rect, paint);
    }

    default void fillRect(Object rect, Object paint, int inset) {
        paintContext().fillRect(rect, paint, inset);
    }

    default void fillRoundRect(Rect rect, int radius, Object paint) {
        paintContext().fillRoundRect(rect, radius, paint);
    }

    default void drawRoundRect(Rect rect, int radius, Object paint) {
        paintContext().drawRoundRect(rect, radius, paint);
    }

    default void drawRoundRect(Rect rect, int radius, Object paint, int lineWidth) {
        paintContext().drawRoundRect(rect, radius, paint, lineWidth);
    }

    default void drawRect(Rect rect, Object paint, int lineWidth) {
        paintContext().drawRect(rect, paint, lineWidth);
    }

    default void drawFrame(Rect rect, int inset, Object paint, int lineWidth) {
        paintContext().drawFrame(rect, inset, paint, lineWidth);
    }

    default void drawLine(int x1, int y1, int x2, int y2, Object paint, int lineWidth) {
        paintContext().drawLine(x1, y1, x2, y2, paint, lineWidth);
    }

    default void drawImage(Object image, Rect rect, float opacity) {
        paintContext().drawImage(image, rect, opacity);
    }

    /** Draws a round chip of an ARGB colour with a shadow of another, inside a rectangle. */
    default void drawChip(int color, int shadow, Rect rect) {
        paintContext().drawChip(color, shadow, rect);
    }

    // ---- the drawing surface under the one-letter names the row skins use -----------------

    /** {@link #context()}. */
    default LayoutContext a() {
        return context();
    }

    /** {@link #pushClip(Rect, int)} with no inset. */
    default void b(Rect rect) {
        pushClip(rect, 0);
    }

    /** {@link #popClip()}. */
    default void j() {
        popClip();
    }

    /** The paint context's text metrics. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics d() {
        return paintContext().metrics();
    }

    /** {@link #fillRect(Object, Object)}. */
    default void a(Rect rect, ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint paint) {
        fillRect(rect, paint);
    }

    /** The width of the text in the style. */
    default int a(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun text,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle style) {
        return paintContext().textWidth(text, style);
    }

    /** Draws the text with its baseline at y. */
    default void a(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun text, int x, int y,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle style,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint paint) {
        paintContext().drawText(text, x, y, style, paint);
    }

    /** Draws the text with its baseline at y, cut with an ellipsis to the maximum width. */
    default void a(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun text, int x, int y,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle style,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint paint, int maxWidth) {
        paintContext().drawTextClipped(text, x, y, style, paint, maxWidth);
    }
}

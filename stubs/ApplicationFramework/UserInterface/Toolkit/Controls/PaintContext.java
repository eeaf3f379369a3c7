// Stand-in for the toolkit's paint context: wraps the java.awt.Graphics2D of a paint pass
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PreparedText;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What the paint pass hands each control: the pass's Graphics2D, with a stack of clips, the
 * theme and the text measuring of the layout context. It is also the drawing surface a control
 * paints on when its hook takes a {@link Painter}.
 *
 * <p>Text arguments may be any of the toolkit's text types (their text is their toString()),
 * fonts any of its font types, and paints any of its colour, brush, fill or gradient types: each
 * is turned into java.awt's with its toAwt()/toAwtPaint(...) where it has one.
 */
public class PaintContext extends Canvas implements Painter<Object>, ControlPainter<Object> {

    private final Graphics2D graphics;
    private final LayoutContext layout;
    private final Deque<Shape> clips = new ArrayDeque<>();
    /** The theme whose registered painters paint the controls of its styles; null for none. */
    private ApplicationFramework.UserInterface.Toolkit.Controls.Theme painters;

    public PaintContext(Graphics2D graphics, ThemeSheet theme) {
        super(graphics);
        this.graphics = graphics;
        this.layout = new LayoutContext(graphics, theme, 0, 0, false);
    }

    public PaintContext(Graphics2D graphics) {
        this(graphics, null);
    }

    /** Paints the controls of the styles {@code theme} registers painters for with those painters. */
    public PaintContext usePainters(ApplicationFramework.UserInterface.Toolkit.Controls.Theme theme) {
        painters = theme;
        return this;
    }

    /** The painter the theme registers for a control's descriptor, or null for none. */
    public Object painterFor(Object descriptor) {
        return painters != null && descriptor instanceof StyleValue<?> style ? painters.painterFor(style) : null;
    }

    /** The graphics of this pass. */
    public Graphics2D graphics() {
        return graphics;
    }

    @Override
    public PaintContext paintContext() {
        return this;
    }

    /** This context as a painter surface. */
    public Painter<Object> painter() {
        return this;
    }

    /** The context text is measured with while painting; it also carries the theme. */
    public LayoutContext layoutContext() {
        return layout;
    }

    // ---- the pass's environment: each name the callers use gives the layout context ----------

    public LayoutContext context() {
        return layout;
    }

    public LayoutContext getContext() {
        return layout;
    }

    public LayoutContext environment() {
        return layout;
    }

    public LayoutContext getEnvironment() {
        return layout;
    }

    public LayoutContext style() {
        return layout;
    }

    public LayoutContext getStyle() {
        return layout;
    }

    public LayoutContext skin() {
        return layout;
    }

    public LayoutContext state() {
        return layout;
    }

    public LayoutContext view() {
        return layout;
    }

    public LayoutContext scope() {
        return layout;
    }

    public LayoutContext getSurface() {
        return layout;
    }

    public LayoutContext getSkinContext() {
        return layout;
    }

    public LayoutContext getRenderState() {
        return layout;
    }

    public Theme theme() {
        return layout.theme();
    }

    // ---- the theme's colours, as the controls paint with them -------------------------------

    /** The colour text is drawn in: the theme's text colour, its disabled text colour when not enabled. */
    public java.awt.Color textColour(boolean enabled) {
        return theme().get(enabled ? StyleKeys.TEXT_COLOR : StyleKeys.DISABLED_TEXT_COLOR).toAwt();
    }

    /** The ground windows, fields and boxes are filled with: the theme's surface. */
    public java.awt.Color ground() {
        return theme().get(StyleKeys.SURFACE).toAwt();
    }

    /**
     * The ground shaded toward the text colour by an amount from 0 to 1: button faces (a little),
     * frames and marks (half way), so they stand out on the ground in a light and a dark theme.
     */
    public java.awt.Color shade(float amount) {
        return ColorMath.mix(theme().get(StyleKeys.SURFACE), theme().get(StyleKeys.TEXT_COLOR), amount).toAwt();
    }

    /** The frame of a field or box. */
    public java.awt.Color frame() {
        return shade(0.5f);
    }

    /** The line between parts of a layout or of a toolbar: the theme's separator. */
    public java.awt.Color separator() {
        return theme().get(StyleKeys.SEPARATOR).toAwt();
    }

    /** The line of a rule, or of a rule box's or panel's sides, across a page: the theme's divider. */
    public java.awt.Color divider() {
        return theme().get(StyleKeys.DIVIDER).toAwt();
    }

    /** The ground tinted with a colour (0xRRGGBB) by an amount from 0 to 1: the ground of a banner of that colour. */
    public java.awt.Color tint(int rgb, float amount) {
        return ColorMath.mix(theme().get(StyleKeys.SURFACE), new ThemeAccent(0xFF000000 | rgb), amount).toAwt();
    }

    /**
     * Text in a colour (0xRRGGBB: a warning's, a link's), a third of the way to the theme's text
     * colour, so that it reads on the theme's ground.
     */
    public java.awt.Color ink(int rgb) {
        return ColorMath.mix(new ThemeAccent(0xFF000000 | rgb), theme().get(StyleKeys.TEXT_COLOR), 0.35f).toAwt();
    }

    /** The ground of selected text or a selected row: the theme's selection fill, half on the ground. */
    public java.awt.Color selection() {
        return ColorMath.mix(theme().get(StyleKeys.SURFACE), theme().get(StyleKeys.SELECTED_FILL_COLOR), 0.5f).toAwt();
    }

    /** The rectangle currently painted: the clip's bounds. */
    public Rect bounds() {
        java.awt.Rectangle r = graphics.getClipBounds();
        return r == null ? new Rect(0, 0, 0, 0) : new Rect(r.x, r.y, r.width, r.height);
    }

    // ---- text metrics ---------------------------------------------------------------------

    public TextMetrics fontMetrics() {
        return layout.fontMetrics();
    }

    public TextMetrics getFontMetrics() {
        return layout.fontMetrics();
    }

    public TextMetrics metrics() {
        return layout.fontMetrics();
    }

    public TextMetrics textMetrics() {
        return layout.textMetrics();
    }

    public TextMetrics getTextMetrics() {
        return layout.textMetrics();
    }

    public TextMetrics textMeasurer() {
        return layout.textMeasurer();
    }

    public TextMetrics getTextMeasurer() {
        return layout.textMeasurer();
    }

    /** The width of a text in a font. */
    public int measureText(Object text, Object font) {
        String s = textOf(text);
        return s.isEmpty() ? 0 : graphics.getFontMetrics(awtFont(font, graphics.getFont())).stringWidth(s);
    }

    public int measureWidth(Object text, Object font) {
        return measureText(text, font);
    }

    public int textWidth(Object text, Object font) {
        return measureText(text, font);
    }

    public int measureRunWidth(Object text, Object font) {
        return measureText(text, font);
    }

    // ---- clips ----------------------------------------------------------------------------

    /** Narrows the clip to a rectangle, inset on each side; undone by {@link #popClip()}. */
    public void pushClip(Rect rect, int inset) {
        clips.push(graphics.getClip());
        graphics.clipRect(rect.x() + inset, rect.y() + inset,
                Math.max(0, rect.width() - 2 * inset), Math.max(0, rect.height() - 2 * inset));
    }

    public void pushClip(Rect rect) {
        pushClip(rect, 0);
    }

    /** Narrows the clip to any rectangle (Rectangle, Bounds); undone by {@link #popClip()}. */
    public void pushClip(Rectangle rect) {
        pushClip(new Rect(rect.x(), rect.y(), rect.width(), rect.height()), 0);
    }

    /** Narrows the clip to a rounded rectangle; undone by {@link #popClip()} or {@link #restore()}. */
    public void pushRoundClip(Rect rect, int radius) {
        clips.push(graphics.getClip());
        graphics.clip(new RoundRectangle2D.Float(rect.x(), rect.y(), rect.width(), rect.height(), 2f * radius, 2f * radius));
    }

    public void pushRoundedClip(Rect rect, int radius) {
        pushRoundClip(rect, radius);
    }

    public void clipRounded(Rect rect, int radius) {
        pushRoundClip(rect, radius);
    }

    public void clip(Rect rect) {
        pushClip(rect, 0);
    }

    public void clip(Bounds bounds) {
        pushClip(new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height()), 0);
    }

    /** Restores the clip that the matching push replaced. */
    public void popClip() {
        if (!clips.isEmpty()) {
            graphics.setClip(clips.pop());
        }
    }

    public void restore() {
        popClip();
    }

    public void unclip() {
        popClip();
    }

    @Override
    public boolean isVisible(Rect rect) {
        return intersectsClip(rect);
    }

    /** Whether any of a rectangle lies inside the clip, so painting it would show. */
    public boolean intersectsClip(Rect rect) {
        Shape clip = graphics.getClip();
        return clip == null || clip.intersects(rect.x(), rect.y(), rect.width(), rect.height());
    }

    // ---- shapes ---------------------------------------------------------------------------

    public void fillRect(Object rect, Object paint) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        graphics.fillRect(r.x, r.y, r.width, r.height);
    }

    /** Fills a rectangle inset on each side. */
    public void fillRect(Object rect, Object paint, int inset) {
        java.awt.Rectangle r = awtRect(rect);
        r.grow(-inset, -inset);
        fillRect(r, paint);
    }

    public void fill(Rect rect, Object paint) {
        fillRect(rect, paint);
    }

    public void paintRect(Rect rect, Object paint) {
        fillRect(rect, paint);
    }

    public void fillRectangle(Rectangle rect, Object paint) {
        fillRect(rect, paint);
    }

    public void fillRectGradient(Rect rect, Object gradient) {
        fillRect(rect, gradient);
    }

    public void fillArea(int x, int y, int width, int height, Object paint) {
        fillRect(new java.awt.Rectangle(x, y, width, height), paint);
    }

    public void fillRectAt(int x, int y, int width, int height, Object paint) {
        fillArea(x, y, width, height, paint);
    }

    public void fillRoundRect(Rect rect, int radius, Object paint) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        graphics.fill(new RoundRectangle2D.Float(r.x, r.y, r.width, r.height, 2f * radius, 2f * radius));
    }

    public void fillRoundRectGradient(Rect rect, int radius, Object gradient) {
        fillRoundRect(rect, radius, gradient);
    }

    public void fillRounded(Rect rect, int radius, Object paint) {
        fillRoundRect(rect, radius, paint);
    }

    public void drawRoundRect(Rect rect, int radius, Object paint) {
        fillRoundRect(rect, radius, paint);
    }

    public void drawRoundRect(Rect rect, int radius, Object paint, int lineWidth) {
        strokeRoundRect(rect, radius, paint, lineWidth);
    }

    public void strokeRoundRect(Rect rect, int radius, Object paint, int lineWidth) {
        java.awt.Rectangle r = awtRect(rect);
        float half = lineWidth / 2f;
        graphics.setPaint(awtPaint(paint, r));
        graphics.setStroke(new BasicStroke(Math.max(1, lineWidth)));
        graphics.draw(new RoundRectangle2D.Float(r.x + half, r.y + half, Math.max(0, r.width - lineWidth),
                Math.max(0, r.height - lineWidth), 2f * radius, 2f * radius));
    }

    public void strokeRounded(Rect rect, int radius, Object paint, int lineWidth) {
        strokeRoundRect(rect, radius, paint, lineWidth);
    }

    public void strokeRect(Object rect, Object paint, int lineWidth) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        for (int i = 0; i < Math.max(1, lineWidth); i++) {
            graphics.drawRect(r.x + i, r.y + i, Math.max(0, r.width - 1 - 2 * i), Math.max(0, r.height - 1 - 2 * i));
        }
    }

    /** Strokes a rectangle inset on each side. */
    public void strokeRect(Rect rect, int inset, Object paint, int lineWidth) {
        java.awt.Rectangle r = awtRect(rect);
        r.grow(-inset, -inset);
        strokeRect(r, paint, lineWidth);
    }

    public void strokeRectangle(Rectangle rect, Object paint, int lineWidth) {
        strokeRect(rect, paint, lineWidth);
    }

    public void drawRect(Rect rect, Object paint, int lineWidth) {
        strokeRect(rect, paint, lineWidth);
    }

    public void drawBorder(Rect rect, Object paint, int lineWidth) {
        strokeRect(rect, paint, lineWidth);
    }

    /** Draws a frame of a line width inside a rectangle inset on each side. */
    public void drawFrame(Rect rect, int inset, Object paint, int lineWidth) {
        strokeRect(rect, inset, paint, lineWidth);
    }

    public void fillOval(Rect rect, Object paint) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        graphics.fill(new Ellipse2D.Float(r.x, r.y, r.width, r.height));
    }

    public void drawOval(Rect rect, Object paint, int lineWidth) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        graphics.setStroke(new BasicStroke(Math.max(1, lineWidth)));
        graphics.draw(new Ellipse2D.Float(r.x, r.y, r.width, r.height));
    }

    public void fillArc(Rect rect, int startAngle, int arcAngle, Object paint, int alpha) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(withAlpha(awtPaint(paint, r), alpha));
        graphics.fill(new Arc2D.Float(r.x, r.y, r.width, r.height, startAngle, arcAngle, Arc2D.PIE));
    }

    public void drawArc(Rect rect, int startAngle, int arcAngle, Object paint, int lineWidth) {
        java.awt.Rectangle r = awtRect(rect);
        graphics.setPaint(awtPaint(paint, r));
        graphics.setStroke(new BasicStroke(Math.max(1, lineWidth)));
        graphics.draw(new Arc2D.Float(r.x, r.y, r.width, r.height, startAngle, arcAngle, Arc2D.OPEN));
    }

    public void strokeArc(Rectangle rect, int startAngle, int arcAngle, Object paint, int lineWidth) {
        drawArc(new Rect(rect.x(), rect.y(), rect.width(), rect.height()), startAngle, arcAngle, paint, lineWidth);
    }

    public void drawLine(int x1, int y1, int x2, int y2, Object paint, int lineWidth) {
        graphics.setPaint(awtPaint(paint, null));
        graphics.setStroke(new BasicStroke(Math.max(1, lineWidth)));
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void drawPolyline(int[] xs, int[] ys, int count, Object paint, int lineWidth) {
        graphics.setPaint(awtPaint(paint, null));
        graphics.setStroke(new BasicStroke(Math.max(1, lineWidth)));
        graphics.drawPolyline(xs, ys, count);
    }

    /** Draws an image scaled into a rectangle at an opacity from 0 to 1. */
    public void drawImage(Object image, Rect rect, float opacity) {
        java.awt.Image awt = awtImage(image);
        if (awt == null) {
            return;
        }
        java.awt.Composite old = graphics.getComposite();
        graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER,
                Math.clamp(opacity, 0f, 1f)));
        graphics.drawImage(awt, rect.x(), rect.y(), rect.width(), rect.height(), null);
        graphics.setComposite(old);
    }

    /** Draws a round chip of an opaque colour (0xRRGGBB) with its shadow of another, inside a rectangle. */
    public void drawChip(int color, int shadow, Rect rect) {
        int offset = Math.max(1, Math.min(rect.width(), rect.height()) / 16);
        graphics.setPaint(new java.awt.Color(shadow));
        graphics.fill(new Ellipse2D.Float(rect.x() + offset, rect.y() + offset, rect.width() - offset, rect.height() - offset));
        graphics.setPaint(new java.awt.Color(color));
        graphics.fill(new Ellipse2D.Float(rect.x(), rect.y(), rect.width() - offset, rect.height() - offset));
    }

    // ---- text -----------------------------------------------------------------------------

    /** Draws a text with its baseline at y. */
    public void drawText(Object text, int x, int y, Object font, Object paint) {
        String s = textOf(text);
        if (s.isEmpty()) {
            return;
        }
        graphics.setFont(awtFont(font, graphics.getFont()));
        graphics.setPaint(awtPaint(paint, null));
        graphics.drawString(s, x, y);
    }

    /** Draws a text with its baseline at y, cut with an ellipsis to a maximum width. */
    public void drawText(Object text, int x, int y, Object font, Object paint, int maxWidth) {
        java.awt.Font f = awtFont(font, graphics.getFont());
        drawText(fit(textOf(text), f, maxWidth), x, y, f, paint);
    }

    public void drawTextWithin(Object text, int x, int y, Object font, Object paint, int maxWidth) {
        drawText(text, x, y, font, paint, maxWidth);
    }

    /** A text run of a text (any of the toolkit's text types), ready to measure and draw. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun createTextRun(Object text) {
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun(textOf(text));
    }

    /** A text run of part of a character array. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun wrapChars(char[] chars, int offset, int length) {
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun(new String(chars, offset, length));
    }

    /** A text laid out as one run, ready to measure and draw. */
    public TextRun layout(String text) {
        return createTextRun(text);
    }

    public TextRun layoutText(Object text) {
        return createTextRun(text);
    }

    /** A text prepared for laying out in lines. */
    public PreparedText prepare(Object text) {
        return new PreparedText(textOf(text));
    }

    /** A prepared text wrapped into lines of a width, at most maxChars characters. */
    public TextLayout layout(PreparedText text, Object font, int width, int maxChars) {
        char[] chars = text.text().toCharArray();
        return textMetrics().layout(fontOf(font), chars, 0, chars.length, width, maxChars);
    }

    /** A text cut with an ellipsis to fit a width in a font. */
    public FittedText layout(Object text, Object font, int width) {
        return fitText(text, font, width);
    }

    public FittedText fitText(Object text, Object font, int width) {
        java.awt.Font f = awtFont(font, graphics.getFont());
        String fitted = fit(textOf(text), f, width);
        return new FittedText(fitted, graphics.getFontMetrics(f).stringWidth(fitted));
    }

    /** Draws the lines of a laid-out text, the first baseline one ascent below y. */
    public void drawLayout(PreparedText text, int x, int y, Object font, Object paint, TextLayout layout) {
        int baseline = y + layout.ascent();
        for (String line : layout.lines()) {
            drawText(line, x, baseline, font, paint);
            baseline += layout.lineHeight();
        }
    }

    private static ApplicationFramework.UserInterface.Toolkit.Core.Render.Font fontOf(Object font) {
        return font instanceof ApplicationFramework.UserInterface.Toolkit.Core.Render.Font f ? f
                : new ApplicationFramework.UserInterface.Toolkit.Core.Render.Font(java.awt.Font.SANS_SERIF, 13,
                        ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle.PLAIN);
    }

    /** The longest start of a text, with an ellipsis when cut, that fits a width in a font. */
    String fit(String s, java.awt.Font font, int maxWidth) {
        java.awt.FontMetrics fm = graphics.getFontMetrics(font);
        if (fm.stringWidth(s) <= maxWidth) {
            return s;
        }
        String ellipsis = "\u2026";
        int end = s.length();
        while (end > 0 && fm.stringWidth(s.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        return end == 0 ? "" : s.substring(0, end) + ellipsis;
    }

    // ---- Painter (a paint context is a surface, not a painter of controls) -------------------

    @Override
    public Size measure(Object control, LayoutContext context, Constraints constraints) {
        return null;
    }

    @Override
    public void paint(Object control, PaintContext context) {
    }

    // ---- conversions ----------------------------------------------------------------------

    /** The text of any of the toolkit's text types. */
    static String textOf(Object text) {
        if (text == null) {
            return "";
        }
        if (text instanceof char[] chars) {
            return new String(chars);
        }
        return text.toString();
    }

    /** The java.awt font of any of the toolkit's font types, or the fallback. */
    static java.awt.Font awtFont(Object font, java.awt.Font fallback) {
        if (font instanceof java.awt.Font f) {
            return f;
        }
        Object awt = call(font, "toAwt");
        if (awt instanceof java.awt.Font f) {
            return f;
        }
        awt = call(call(font, "font"), "toAwt");
        return awt instanceof java.awt.Font f ? f : fallback;
    }

    /** The java.awt paint of any of the toolkit's colour, brush, fill or gradient types. */
    static java.awt.Paint awtPaint(Object paint, java.awt.Rectangle area) {
        if (paint instanceof java.awt.Paint p) {
            return p;
        }
        if (paint != null && area != null) {
            try {
                Method m = paint.getClass().getMethod("toAwtPaint", int.class, int.class, int.class, int.class);
                Object p = m.invoke(paint, area.x, area.y, area.width, area.height);
                if (p instanceof java.awt.Paint awt) {
                    return awt;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // not a gradient: try a plain colour below
            }
        }
        Object awt = call(paint, "toAwt");
        if (awt instanceof java.awt.Paint p) {
            return p;
        }
        Object argb = call(paint, "argb");
        if (argb instanceof Integer value) {
            return new java.awt.Color(value, true);
        }
        return java.awt.Color.BLACK;
    }

    private static java.awt.Paint withAlpha(java.awt.Paint paint, int alpha) {
        if (paint instanceof java.awt.Color c && alpha >= 0 && alpha <= 255) {
            return new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue(), Math.min(c.getAlpha(), alpha));
        }
        return paint;
    }

    /** The java.awt rectangle of a Rect, Rectangle, Bounds or java.awt rectangle. */
    static java.awt.Rectangle awtRect(Object rect) {
        if (rect instanceof java.awt.Rectangle r) {
            return new java.awt.Rectangle(r);
        }
        if (rect instanceof Rect r) {
            return new java.awt.Rectangle(r.x(), r.y(), r.width(), r.height());
        }
        if (rect instanceof Rectangle r) {
            return new java.awt.Rectangle(r.x(), r.y(), r.width(), r.height());
        }
        if (rect instanceof Bounds b) {
            return new java.awt.Rectangle(b.x(), b.y(), b.width(), b.height());
        }
        return new java.awt.Rectangle();
    }

    /** The java.awt image of any of the toolkit's image types. */
    static java.awt.Image awtImage(Object image) {
        if (image instanceof java.awt.Image i) {
            return i;
        }
        Object awt = call(image, "toAwt");
        if (awt instanceof java.awt.Image i) {
            return i;
        }
        awt = call(image, "toBufferedImage");
        return awt instanceof java.awt.Image i ? i : null;
    }

    /** Calls a public no-argument method by name; null when there is none. */
    private static Object call(Object target, String method) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

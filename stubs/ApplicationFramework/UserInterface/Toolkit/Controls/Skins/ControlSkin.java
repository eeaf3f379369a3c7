// Stand-in for the skins' ControlSkin: a skin with the usual parts of a control's look: background, content, border, focus
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

/**
 * The parts of a control's look, each a hook with a plain default: the background in the theme's
 * card colour, a border, a focus ring, a check box. The skin's constructors take the kind, type,
 * style or mode it is made for.
 */
public class ControlSkin<C> extends Skin<C> {
    private final Object variant;

    public ControlSkin() {
        this(SkinKind.PANEL);
    }

    public ControlSkin(SkinKind kind) {
        super(kind);
        this.variant = kind;
    }

    public ControlSkin(SkinType type) {
        super(SkinKind.PANEL);
        this.variant = type;
    }

    public ControlSkin(SkinStyle style) {
        super(SkinKind.PANEL);
        this.variant = style;
    }

    public ControlSkin(SkinMode mode) {
        super(SkinKind.PANEL);
        this.variant = mode;
    }

    /** The kind, type, style or mode the skin was made with. */
    public Object variant() {
        return variant;
    }

    private static Rect boundsOf(Object control) {
        return control instanceof Control c ? c.bounds() : new Rect(0, 0, 0, 0);
    }

    /** The control's bounds inside the skin's padding. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle getContentBounds(C control,
            PaintContext canvas) {
        Rect b = boundsOf(control);
        Insets padding = createPadding(control, canvas.theme());
        return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle(b.x() + padding.left(),
                b.y() + padding.top(), Math.max(0, b.width() - padding.left() - padding.right()),
                Math.max(0, b.height() - padding.top() - padding.bottom()));
    }

    // ---- size

    protected Size computePreferredSize(C control, LayoutContext context) {
        Insets padding = createPadding(control, context.theme());
        return new Size(padding.left() + padding.right(), padding.top() + padding.bottom());
    }

    /** The control's preferred size within the constraints; null leaves the size to {@link Skin#measure}. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension computePreferredSize(C control,
            ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints constraints) {
        return null;
    }

    /** The size the skin gives the control within the hint; null leaves the size to the preferred-size hooks. */
    public Size computeSize(C control, LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHint hint) {
        return null;
    }

    /** The preferred size the skin computes, unbounded, plus the padding; else the plain skin's size. */
    @Override
    public Size measure(C control, LayoutContext context, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets padding) {
        ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints open =
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints.unbounded();
        Size sized = computeSize(control, context, new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHint(open));
        if (sized != null) {
            return new Size(sized.width() + padding.left() + padding.right(),
                    sized.height() + padding.top() + padding.bottom());
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension preferred = computePreferredSize(control,
                context.measureContext(),
                new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints(open.width(), open.height()));
        if (preferred == null) {
            // A skin that sizes itself through the two-argument hook is measured by it: its content, plus the skin's padding.
            if (!overridesPreferredSize()) {
                return super.measure(control, context, padding);
            }
            Size content = computePreferredSize(control, context);
            Insets own = createPadding(control, context.theme());
            return new Size(content.width() + own.left() + own.right() + padding.left() + padding.right(),
                    content.height() + own.top() + own.bottom() + padding.top() + padding.bottom());
        }
        return new Size(preferred.width() + padding.left() + padding.right(),
                preferred.height() + padding.top() + padding.bottom());
    }

    private boolean overridesPreferredSize() {
        for (Class<?> type = getClass(); type != ControlSkin.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.getName().equals("computePreferredSize") && method.getParameterCount() == 2
                        && LayoutContext.class.isAssignableFrom(method.getParameterTypes()[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paints the skin, then its frame and, over it, its content in the frame's paint. A skin that
     * paints its own kind's content paints its parts instead: background (giving the content's
     * colour), content (a check box skin's content is its check box), border.
     */
    @Override
    public void paintSkin(C control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        // A skin of an entry paints the entry's background, which gives its text colour, then the entry.
        for (java.lang.reflect.Method background : getClass().getMethods()) {
            if (background.getName().equals("paintEntryBackground") && background.getParameterCount() == 2) {
                try {
                    java.lang.reflect.Method entry = getClass().getMethod("paintEntry", background.getParameterTypes()[0],
                            PaintContext.class, Color.class);
                    background.setAccessible(true);
                    entry.setAccessible(true);
                    entry.invoke(this, control, context, background.invoke(this, control, context));
                } catch (ReflectiveOperationException failure) {
                    throw new IllegalStateException(failure);
                }
                return;
            }
        }
        if (paintsOwnContent()) {
            PaintContext canvas = context;
            Color fill = paintBackground(control, canvas);
            if (kind() == SkinKind.CHECK_BOX) {
                paintCheckBox(control, canvas, fill);
            } else {
                paintContent(control, canvas, fill);
            }
            paintBorder(control, canvas);
            return;
        }
        Paint content = renderFrame(control, context);
        if (content != null) {
            // A skin that draws its control's frame paints over it, given the paint of the frame; the
            // control's children then draw in the theme's text paint.
            paint(control, context, content);
            Rect b = boundsOf(control);
            Object text = context.theme().get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.TEXT_PAINT);
            if (text instanceof Paint textPaint) {
                context.graphics().setPaint(textPaint.toAwtPaint(b.x(), b.y(), b.width(), b.height()));
            }
            return;
        }
        super.paintSkin(control, context);
        if (paintsOverlayOnPainter()) {
            // A skin that draws its control's content through a painter (the control a view object):
            // background and frame, the content in the paint the background gives, the focus outline.
            paintOverlay(control, context, paintBackground(control, (ControlPainter) context));
            paintFrame(control, context);
        } else if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Widget widget) {
            paintOverlay(widget, context, renderFrame(widget, context));
        }
    }

    /** Whether the skin draws its control's content over a painter: {@link #paintOverlay(Object, ControlPainter, Paint)}. */
    private boolean paintsOverlayOnPainter() {
        for (Class<?> type = getClass(); type != ControlSkin.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("paintOverlay") && parameters.length == 3
                        && parameters[1] == ControlPainter.class && parameters[2] == Paint.class) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean paintsOwnContent() {
        for (Class<?> type = getClass(); type != ControlSkin.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("paintContent") && parameters.length == 3 && parameters[0] != Control.class
                        && parameters[1] == PaintContext.class && parameters[2] == Color.class) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the frame of a control of the skin's type on a canvas and gives the paint its content goes in; null (the default) when the skin draws none. */
    public Paint renderFrame(C control, ApplicationFramework.UserInterface.Toolkit.Controls.Canvas canvas) {
        return null;
    }

    /** Paints over the frame that {@link #renderFrame(Object, Canvas)} drew, in the paint it gave; nothing by default. */
    protected void paint(C control, ApplicationFramework.UserInterface.Toolkit.Controls.Canvas canvas, Paint state) {
    }

    /** Draws the control's frame and gives the paint its content goes in; a plain skin draws none. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush renderFrame(
            ApplicationFramework.UserInterface.Toolkit.Controls.Widget control, PaintContext graphics) {
        return null;
    }

    /** Draws the control's content over its frame, in the given paint; a plain skin draws none. */
    public void paintOverlay(ApplicationFramework.UserInterface.Toolkit.Controls.Widget control, PaintContext graphics,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush fill) {
    }

    protected Insets createPadding(C control, ThemeSheet theme) {
        int pad = SkinMetrics.padding(theme);
        return new Insets(pad, pad, pad, pad);
    }

    // ---- background, content and border, on a paint context

    protected Color resolveFill(C control, ThemeSheet theme) {
        return SkinPaint.colour(theme, ThemeKey.CARD_BACKGROUND);
    }

    /** Fills the control's bounds and gives the fill. */
    public Color paintBackground(C control, PaintContext canvas) {
        Color fill = resolveFill(control, canvas.theme());
        SkinPaint.fill(canvas.graphics(), boundsOf(control), 4, fill.toAwt());
        return fill;
    }

    // ---- a skinned control's measure and paint

    /** The size of a skinned control within the constraints; a skin with nothing of its own to show takes the least it may. */
    protected Size measure(ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl control, LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints constraints) {
        return constraints.constrain(0, 0);
    }

    /** Paints a skinned control, its content in the foreground colour; a plain skin adds nothing. */
    protected void paint(ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl control, PaintContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor foreground) {
    }

    /** What a skinned control asks its skin for its size: {@link #measure(SkinnedControl, LayoutContext, SizeConstraints)}. */
    public final Size measureSkinned(ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl control,
            LayoutContext context, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints constraints) {
        return measure(control, context, constraints);
    }

    /** What a skinned control asks its skin to paint it: {@link #paint(SkinnedControl, PaintContext, RenderColor)} in the theme's foreground colour. */
    public final void paintSkinned(ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl control,
            PaintContext context) {
        paint(control, context, SkinPaint.colour(context.theme(), ThemeKey.FOREGROUND));
    }

    /** The control's own content; a plain skin has none to add. */
    public void paintContent(C control, PaintContext canvas, Color fill) {
    }

    /** Marks a highlighted control over what was measured for it; a plain skin marks nothing. */
    protected void paintHighlight(C control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext painter,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderResult result) {
    }

    public void paintBorder(C control, PaintContext canvas) {
        SkinPaint.stroke(canvas.graphics(), boundsOf(control), 4, SkinPaint.colour(canvas.theme(), ThemeKey.CARD_BORDER).toAwt(), 1);
    }

    /** A check box at the left of the control, filled when the fill is given. */
    protected void paintCheckBox(C control, PaintContext canvas, Color fill) {
        Rect b = boundsOf(control);
        int size = Math.min(14, b.height());
        Rect box = new Rect(b.x() + 4, b.y() + (b.height() - size) / 2, size, size);
        if (fill != null) {
            SkinPaint.fill(canvas.graphics(), box, 2, fill.toAwt());
        }
        SkinPaint.stroke(canvas.graphics(), box, 2, SkinPaint.colour(canvas.theme(), ThemeKey.FOREGROUND).toAwt(), 1);
    }

    // ---- the same parts, on a control painter

    protected boolean isActive(C control) {
        return !(control instanceof Control c) || c.isEnabled();
    }

    protected float opacityFor(C control) {
        return isActive(control) ? 1f : 0.5f;
    }

    public Paint paintBackground(C control, ControlPainter renderer) {
        Graphics2D g = renderer.paintContext().graphics();
        Color fill = resolveFill(control, renderer.paintContext().theme());
        java.awt.Composite before = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(opacityFor(control), 0f, 1f)));
        SkinPaint.fill(g, boundsOf(control), 4, fill.toAwt());
        g.setComposite(before);
        return fill;
    }

    /** Lays the paint over the control, at the control's opacity. */
    public void paintOverlay(C control, ControlPainter renderer, Paint overlay) {
        Rect b = boundsOf(control);
        Graphics2D g = renderer.paintContext().graphics();
        java.awt.Composite before = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.clamp(opacityFor(control) * 0.5f, 0f, 1f)));
        SkinPaint.fill(g, b, 4, overlay.toAwtPaint(b.x(), b.y(), b.width(), b.height()));
        g.setComposite(before);
    }

    public void paintFrame(C control, ControlPainter renderer) {
        SkinPaint.stroke(renderer.paintContext().graphics(), boundsOf(control), 4,
                SkinPaint.colour(renderer.paintContext().theme(), ThemeKey.CARD_BORDER).toAwt(), 1);
    }

    // ---- the parts for any control, on a canvas or paint context

    public Paint buildRender(Control control, Canvas canvas) {
        return SkinPaint.colour(canvas.paintContext().theme(), ThemeKey.CARD_BACKGROUND);
    }

    public void applyRender(Control control, Canvas canvas, Paint paint) {
        Rect b = control.bounds();
        SkinPaint.fill(canvas.graphics(), b, 6, paint.toAwtPaint(b.x(), b.y(), b.width(), b.height()));
    }

    /** Takes back what {@link #applyRender} set up; the fill leaves nothing behind. */
    public void releaseRender(Control control, Canvas canvas) {
    }

    /** Prepares a render in the given context: the background paint (a snapshot applyRender fills with). */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot buildRender(Control control,
            ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        Color fill = SkinPaint.colour(context.theme(), ThemeKey.CARD_BACKGROUND);
        return new Fill(fill);
    }

    /**
     * Fills the control's bounds with the paint the snapshot carries (nothing for another snapshot),
     * then paints the control over it as the skin does: a skin that renders its control (as the
     * compact theme has it) draws the control whole, not its background alone.
     */
    @SuppressWarnings("unchecked")
    public void applyRender(Control control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot render) {
        if (render instanceof Fill fill) {
            SkinPaint.fill(context.graphics(), control.bounds(), 6, fill.colour().toAwt());
            paintSkin((C) control, context);
        }
    }

    /** The snapshot buildRender makes: the background colour. */
    private record Fill(Color colour) implements ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot {
    }

    /** Takes back what a render in the given context set up; a skin that keeps nothing leaves nothing behind. */
    public void releaseRender(Control control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
    }

    // ---- the same parts for the skin's own kind of control, as a renderer of that kind takes them

    public ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot buildRender(C control,
            ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        return buildRender((Control) control, context);
    }

    public void applyRender(C control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot render) {
        applyRender((Control) control, context, render);
    }

    public void releaseRender(C control, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        releaseRender((Control) control, context);
    }

    public Color paintBackground(Control control, PaintContext graphics) {
        Color fill = SkinPaint.colour(graphics.theme(), ThemeKey.CARD_BACKGROUND);
        SkinPaint.fill(graphics.graphics(), control.bounds(), 4, fill.toAwt());
        return fill;
    }

    /** The control's text content, in the given colour; a plain skin draws its accessible name. */
    public void paintContent(Control control, PaintContext graphics, Color foreground) {
        String text = control.getAccessibleName();
        if (text == null || text.isEmpty()) {
            return;
        }
        Graphics2D g = graphics.graphics();
        Rect b = control.bounds();
        g.setColor(foreground.toAwt());
        java.awt.FontMetrics m = g.getFontMetrics();
        g.drawString(text, b.x() + 6, b.y() + (b.height() + m.getAscent() - m.getDescent()) / 2);
    }

    public void drawFocus(Control control, PaintContext graphics) {
        if (control.isFocused()) {
            SkinPaint.focusRing(graphics.graphics(), control.bounds(), 4, 1, 2);
        }
    }
}

// Stand-in for the skins' Skin: paints a control of type C: measure, layout and paint hooks with plain defaults
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

/**
 * A skin paints controls of type C. {@link #paintSkin} paints the background through
 * {@link #paint(Control, PaintContext)}; a skin overrides whichever hook it needs.
 */
public class Skin<C> implements ApplicationFramework.UserInterface.Toolkit.Controls.ControlSkin<C> {
    private final SkinKind kind;

    public Skin() {
        this(SkinKind.PANEL);
    }

    public Skin(SkinKind kind) {
        this.kind = kind;
    }

    public SkinKind kind() {
        return kind;
    }

    /** The control's size: its content's plus the padding. */
    public Size measure(C control, LayoutContext context, Insets padding) {
        Size content = control instanceof Control c ? measure(c, context, Constraints.unbounded()) : new Size(0, 0);
        return new Size(content.width() + padding.left() + padding.right(),
                content.height() + padding.top() + padding.bottom());
    }

    /** The content's size; without content of its own a skin needs none. */
    protected Size measure(Control control, LayoutContext context, Constraints constraints) {
        return new Size(0, 0);
    }

    /** Lays the control out; a skin without parts of its own has nothing to place. */
    public void layout(C control, LayoutContext context) {
        if (control instanceof Control c) {
            c.invalidate();
        }
    }

    public void paintSkin(C control, RenderContext context) {
        if (control instanceof Control c) {
            paint(c, context);
        }
    }

    /** Forgets what the skin kept for the control while painting it; this skin keeps nothing. */
    public void releaseSkin(C control, RenderContext context) {
    }

    /** Paints the control's background in the theme's panel colour. */
    public void paint(Control control, PaintContext graphics) {
        paint(control, graphics, SkinPaint.colour(graphics.theme(), ThemeKey.PANEL_BACKGROUND));
    }

    protected void paint(Control control, PaintContext graphics, Paint background) {
        Rect b = control.bounds();
        graphics.graphics().setPaint(background.toAwtPaint(b.x(), b.y(), b.width(), b.height()));
        graphics.graphics().fillRect(b.x(), b.y(), b.width(), b.height());
    }

    public void paintWithColor(Control control, PaintContext graphics, Color colour) {
        paint(control, graphics, colour);
    }

    /** Paints the background and gives the colour of the text on it. */
    public Color paintLabel(Control control, PaintContext graphics) {
        paint(control, graphics);
        return SkinPaint.colour(graphics.theme(), ThemeKey.FOREGROUND);
    }
}

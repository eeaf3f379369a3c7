// Stand-in for the toolkit's action control base
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** A control that runs an action when activated: drawn as a button with its title. */
public abstract class ActionControl extends Widget {

    protected ActionControl(Object identity, String name, Object kind) {
        super(identity, name, kind);
        if (kind instanceof ControlSettings settings) {
            setEnabled(settings.enabled());
        }
    }

    /** Whether an activation runs the action now. */
    protected boolean isActivatable() {
        return isEnabled();
    }

    @Override
    void tkActivate() {
        if (isEnabled() && isActivatable()) {
            onActivate();
        }
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** The title with padding around it. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        return constraints.constrain(metrics.stringWidth(title()) + 24, metrics.getHeight() + 8);
    }

    /** A framed box, darker while pressed, with the title centred in it. */
    @Override
    protected void paint(PaintContext context) {
        paintFace(context, bounds(), isPressed(), isHovered(), isFocused(), title(), isEnabled());
    }

    /**
     * Paints a button's face in {@code b}: a rounded box, darker while hovered and more while
     * pressed, framed in the focus blue when {@code marked}, with {@code text} centred in it.
     */
    static void paintFace(PaintContext context, Rect b, boolean pressed, boolean hovered, boolean marked, String text,
            boolean enabled) {
        Graphics2D g = context.graphics();
        g.setColor(context.shade(pressed ? 0.2f : hovered ? 0.08f : 0.04f));
        g.fillRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, 6, 6);
        g.setColor(marked ? new Color(0x3D6FB6) : context.frame());
        g.drawRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, 6, 6);
        int textWidth = g.getFontMetrics().stringWidth(text);
        Label.drawText(g, text, b.x() + Math.max(0, (b.width() - textWidth) / 2), b.y(), b.width(), b.height(),
                context.textColour(enabled));
    }

    /** The semantics service the control publishes its node to (the stand-in's window keeps none: one shared, empty service). */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService semanticsService() {
        return NO_SEMANTICS;
    }

    private static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService NO_SEMANTICS =
            new ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService() {
            };

    /** Activates the control, as a click or the space key does: it runs its action. */
    public void activate() {
        tkActivate();
    }

    /** The control's title: its accessible name. */
    protected String title() {
        String name = getAccessibleName();
        return name == null ? "" : name;
    }
}

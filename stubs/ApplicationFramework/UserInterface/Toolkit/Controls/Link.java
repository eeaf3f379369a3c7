// Stand-in for the toolkit's Link: a control that shows a text as a link
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** The text, drawn in the link colour and underlined; its renderers are registered under {@link #KIND}. */
public class Link extends Widget implements LinkView {
    public static final StyleValue<Link> KIND = new StyleValue<>("link", Link.class);

    private final String text;

    public Link(Object key, String text) {
        super(key, text);
        this.text = text == null ? "" : text;
        setStyleValue(KIND);
    }

    @Override
    public String text() {
        return text;
    }

    /** A link is drawn without a frame. */
    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public boolean isEmphasised() {
        return false;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        return constraints.constrain(metrics.stringWidth(text), metrics.getHeight());
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect b = bounds();
        FontMetrics metrics = g.getFontMetrics();
        int baseline = b.y() + (b.height() - metrics.getHeight()) / 2 + metrics.getAscent();
        g.setColor(isEnabled() ? context.ink(0x1A5FB4) : context.textColour(false));
        g.drawString(text, b.x(), baseline);
        if (isHovered() || isFocused()) {
            g.drawLine(b.x(), baseline + 1, b.x() + metrics.stringWidth(text), baseline + 1);
        }
    }
}

// Stand-in for the toolkit's Heading: a control that shows a section's title in the heading style
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** The title in a bold font one step larger than the text around it, on one line. */
public class Heading extends Widget {
    private final Object text;

    Heading(Object key, String title, Object text) {
        super(key, title);
        this.text = text == null ? title : text;
    }

    public static HeadingBuilder builder(Object key, String title) {
        return new HeadingBuilder(key, title);
    }

    public String getText() {
        return Label.plain(text);
    }

    private static Font headingFont(Graphics2D g) {
        Font base = g.getFont();
        return base.deriveFont(Font.BOLD, base.getSize2D() + 2f);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics(headingFont(context.graphics()));
        return constraints.constrain(metrics.stringWidth(getText()), metrics.getHeight());
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = (Graphics2D) context.graphics().create();
        try {
            g.setFont(headingFont(g));
            Rect b = bounds();
            Label.drawText(g, getText(), b.x(), b.y(), b.width(), b.height(), isEnabled());
        } finally {
            g.dispose();
        }
    }
}

// Stand-in for the toolkit's Group: a titled group box around one content control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

/** A frame with the title at its top edge and the content inside it. */
public class Group extends Widget {
    private static final int PAD = 8;

    private final String title;
    private final Control content;

    public Group(Object key, String title, String accessibleName, Control content) {
        super(key, title);
        this.title = title == null ? "" : title;
        this.content = Objects.requireNonNull(content, "content");
        setAccessibleName(accessibleName);
        setChildren(List.of(content));
    }

    public String getTitle() {
        return title;
    }

    private static int titleHeight(LayoutContext context) {
        return context.graphics().getFontMetrics().getHeight();
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        int top = titleHeight(context);
        Size inner = content.desiredSize(context, Constraints.atMost(
                Math.max(0, Column.upperOf(constraints.width()) - 2 * PAD),
                Math.max(0, Column.upperOf(constraints.height()) - top - 2 * PAD)));
        FontMetrics metrics = context.graphics().getFontMetrics();
        long width = Math.max(inner.width() + 2L * PAD, metrics.stringWidth(title) + 4L * PAD);
        return constraints.constrain(width, inner.height() + top + 2L * PAD);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        int top = titleHeight(context);
        layoutChild(content, new Rect(box.x() + PAD, box.y() + top + PAD, Math.max(0, box.width() - 2 * PAD),
                Math.max(0, box.height() - top - 2 * PAD)), context);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect box = bounds();
        FontMetrics metrics = g.getFontMetrics();
        int line = box.y() + metrics.getHeight() / 2;
        g.setColor(context.frame());
        g.drawRect(box.x(), line, box.width() - 1, Math.max(0, box.height() - 1 - metrics.getHeight() / 2));
        int textWidth = metrics.stringWidth(title);
        g.setColor(context.ground());
        g.fillRect(box.x() + PAD, box.y(), textWidth + 4, metrics.getHeight());
        Label.drawText(g, title, box.x() + PAD + 2, box.y(), textWidth + 2, metrics.getHeight(), context.textColour(isEnabled()));
    }
}

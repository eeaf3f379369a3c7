// Stand-in for the toolkit's StatusLabel: a short status text with an icon (a check mark, say)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class StatusLabel extends Widget {
    private static final int ICON = 12;

    private final String text;
    private final StatusIcon icon;
    private final boolean compact;
    private final Object wording;

    StatusLabel(StatusLabelBuilder b) {
        super(b.key, b.label);
        this.text = b.label;
        this.icon = b.icon;
        this.compact = b.compact;
        this.wording = b.wording;
        if (b.validation != null) {
            setVisibility(b.validation.visibility());
        }
    }

    public static StatusLabelBuilder builder(Object key, String label) {
        return new StatusLabelBuilder(key, label);
    }

    public StatusIcon getIcon() {
        return icon;
    }

    /** The wording the label's text follows, as the builder gave it, or null. */
    public Object getWording() {
        return wording;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(text);
        int gap = compact ? 2 : 6;
        return constraints.constrain((icon == null ? 0 : ICON + gap) + (long) s.width(), Math.max(ICON, s.height()));
    }

    /** The icon (a check mark for CHECK), then the text. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        int left = r.x();
        if (icon == StatusIcon.CHECK) {
            int top = r.y() + Math.max(0, (r.height() - ICON) / 2);
            g.drawLine(left + 1, top + ICON / 2, left + ICON / 2 - 1, top + ICON - 2);
            g.drawLine(left + ICON / 2 - 1, top + ICON - 2, left + ICON - 1, top + 2);
            left += ICON + (compact ? 2 : 6);
        }
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, text, left, r.y());
    }
}

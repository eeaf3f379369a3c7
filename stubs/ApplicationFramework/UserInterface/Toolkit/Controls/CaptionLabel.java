// Stand-in for the toolkit's CaptionLabel: a label that shows a caption in the caption style (smaller, muted)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class CaptionLabel extends Widget {
    private final Object text;

    private CaptionLabel(Object key, Object text) {
        super(key, Label.plain(text));
        this.text = text;
    }

    public static Builder builder(Object key, Object text) {
        return new Builder(key, text);
    }

    public String getText() {
        return Label.plain(text);
    }

    private static Font captionFont(Graphics2D g) {
        return g.getFont().deriveFont(Math.max(8f, g.getFont().getSize2D() - 1f));
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics(captionFont(context.graphics()));
        return constraints.constrain(metrics.stringWidth(getText()), metrics.getHeight());
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = (Graphics2D) context.graphics().create();
        try {
            g.setFont(captionFont(g));
            Rect b = bounds();
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(context.shade(0.8f));
            g.drawString(getText(), b.x(), b.y() + (b.height() - metrics.getHeight()) / 2 + metrics.getAscent());
        } finally {
            g.dispose();
        }
    }

    /** Builds a caption label. */
    public static final class Builder {
        private final Object key;
        private final Object text;

        Builder(Object key, Object text) {
            this.key = key;
            this.text = text == null ? "" : text;
        }

        public CaptionLabel build() {
            return new CaptionLabel(key, text);
        }
    }
}

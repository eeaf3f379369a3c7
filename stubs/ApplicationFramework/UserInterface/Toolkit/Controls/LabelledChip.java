// Stand-in for the toolkit's LabelledChip: a chip that shows a short text, like a label in a rounded frame
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;

public class LabelledChip extends Label {
    public LabelledChip(Object key, String accessibleName, Object text) {
        super(key, accessibleName, text);
    }

    private static final int PAD = 6;

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
        var text = super.measure(context, constraints);
        return constraints.constrain(text.width() + 2L * PAD, text.height() + 4L);
    }

    /** The text in a rounded, tinted frame. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        var b = bounds();
        g.setColor(context.shade(0.06f));
        g.fillRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, b.height(), b.height());
        g.setColor(context.frame());
        g.drawRoundRect(b.x(), b.y(), b.width() - 1, b.height() - 1, b.height(), b.height());
        drawText(g, getText(), b.x() + PAD, b.y(), Math.max(0, b.width() - 2 * PAD), b.height(), context.textColour(isEnabled()));
    }
}

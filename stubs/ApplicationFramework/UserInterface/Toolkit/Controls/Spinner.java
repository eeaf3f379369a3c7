// Stand-in for the toolkit's Spinner: a whole number within a range, stepped up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class Spinner extends Element {
    private static final int ARROWS = 14;

    private final SpinRange range;
    private final long step;
    private long value;

    Spinner(Object key, String label, SpinRange range, long value, long step) {
        super(key, label, null);
        this.range = range;
        this.step = Math.max(1, step);
        this.value = Math.clamp(value, range.minimum(), range.maximum());
    }

    public static SpinnerBuilder builder(Object key, String label, SpinRange range) {
        return new SpinnerBuilder(key, label, range);
    }

    public long getValue() {
        return value;
    }

    void stepBy(long steps) {
        value = Math.clamp(value + steps * step, range.minimum(), range.maximum());
        invalidate();
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** A press on the upper half of the arrows steps up, on the lower half down. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        Rect r = bounds();
        if (!isEnabled() || x < r.x() + r.width() - ARROWS) {
            return EventResult.IGNORED;
        }
        stepBy(y < r.y() + r.height() / 2 ? 1 : -1);
        return EventResult.HANDLED;
    }

    @Override
    boolean tkWheel(int notches) {
        long before = value;
        stepBy(-notches);
        return value != before;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int digits = TextSupport.measure(Long.toString(range.maximum())).width();
        return constraints.constrain(digits + ARROWS + 12L, TextSupport.lineHeight() + 8);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        g.drawRect(r.x(), r.y(), Math.max(0, r.width() - 1), Math.max(0, r.height() - 1));
        TextSupport.draw(g, Long.toString(value), r.x() + 4, r.y() + 4);
        int ax = r.x() + r.width() - ARROWS;
        g.drawLine(ax, r.y(), ax, r.y() + r.height() - 1);
        g.drawLine(ax, r.y() + r.height() / 2, r.x() + r.width() - 1, r.y() + r.height() / 2);
    }
}

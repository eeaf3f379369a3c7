// Stand-in for the toolkit's ProgressBar: a bar filled to the share of a task that is done
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;
import java.util.Objects;

public class ProgressBar extends Widget {
    private static final int PREFERRED_WIDTH = 160;
    private static final int HEIGHT = 12;

    private final ProgressRange initial;
    private ProgressRange range;
    private boolean indeterminate;
    private Tooltip tooltip;

    public ProgressBar(Object key, String name, ProgressRange range) {
        super(key, name, null);
        this.initial = Objects.requireNonNull(range, "range");
        this.range = range;
    }

    public ProgressRange getRange() {
        return range;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setRange(ProgressRange range) {
        this.range = Objects.requireNonNull(range, "range");
        this.indeterminate = false;
        invalidate();
    }

    /** Sets the progress when the batch commits. */
    public void setValue(ChangeBatch batch, ProgressValue value) {
        Objects.requireNonNull(value, "value");
        batch.add(() -> setRange(value.toRange()));
    }

    public void setProgress(ProgressValue value) {
        setRange(value.toRange());
    }

    /** Shows that the task runs without telling how far it has got. */
    public void setIndeterminate() {
        indeterminate = true;
        invalidate();
    }

    /** Back to the range the bar was built with. */
    public void reset() {
        setRange(initial);
    }

    public void setTooltip(ChangeBatch batch, Tooltip tooltip) {
        Objects.requireNonNull(tooltip, "tooltip");
        batch.add(() -> this.tooltip = tooltip);
    }

    public void clearTooltip(ChangeBatch batch) {
        batch.add(() -> this.tooltip = null);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(PREFERRED_WIDTH, HEIGHT);
    }

    /** Draws the frame, filled to the share done (a third, striped, when indeterminate). */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        // Its own pen, not the stroke and colour a control painted before left on the graphics.
        g.setStroke(new java.awt.BasicStroke(1));
        g.setColor(context.shade(0.8f));
        int w = Math.max(0, bounds().width() - 1);
        int h = Math.max(0, bounds().height() - 1);
        g.drawRect(bounds().x(), bounds().y(), w, h);
        if (indeterminate) {
            for (int x = 0; x < w; x += 8) {
                g.fillRect(bounds().x() + x, bounds().y() + 1, 4, h - 1);
            }
        } else {
            g.fillRect(bounds().x() + 1, bounds().y() + 1, (int) Math.round((w - 1) * range.fraction()), h - 1);
        }
    }
}

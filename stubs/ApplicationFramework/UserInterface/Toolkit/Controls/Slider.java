// Stand-in for the toolkit's Slider: picks a whole number in a range by moving a knob along a track
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import java.awt.Graphics2D;
import java.util.function.Consumer;

public class Slider extends Widget {
    private static final int KNOB = 10;

    private final NumberRange range;
    private final long minorStep;
    private final long majorStep;
    private final Consumer<SliderEvent> listener;
    private long value;
    private String tooltip = "";

    Slider(SliderBuilder b) {
        super(b.key, b.label, null);
        this.range = b.range;
        this.value = range.clamp(b.value);
        this.minorStep = Math.max(1, b.minorStep);
        this.majorStep = Math.max(1, b.majorStep);
        this.listener = b.listener;
    }

    public static SliderBuilder builder(Object key, String label, NumberRange range) {
        return new SliderBuilder(key, label, range);
    }

    public long getValue() {
        return value;
    }

    /** Moves the knob to {@code value} (kept within the range); the listener is not told, as the user did not move it. */
    public void setValue(int value) {
        this.value = range.clamp(value);
        invalidate();
    }

    public NumberRange getRange() {
        return range;
    }

    public long getMajorStep() {
        return majorStep;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip == null ? "" : tooltip;
    }

    /** Moves the knob to {@code target} (kept in range) and tells the listener of a change. */
    void moveTo(long target) {
        long next = range.clamp(target);
        if (next == value || !isEnabled()) {
            return;
        }
        value = next;
        invalidate();
        if (listener != null) {
            listener.accept(new SliderEvent(this, value));
        }
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** A press on the track moves the knob there. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        Rect r = bounds();
        int track = Math.max(1, r.width() - KNOB);
        double share = Math.clamp((x - r.x() - KNOB / 2.0) / track, 0, 1);
        moveTo(range.minimum() + Math.round(share * (range.maximum() - range.minimum())));
        return EventResult.HANDLED;
    }

    /** Moving the pointer with the button held drags the knob along. */
    @Override
    protected UpdateResult onPointerMoved(int x, int y, boolean pressed) {
        if (pressed) {
            onPointerPress(x, y);
        }
        return UpdateResult.NONE;
    }

    /** The wheel moves the knob a minor step a notch. */
    @Override
    boolean tkWheel(int notches) {
        long before = value;
        moveTo(value - notches * minorStep);
        return value != before;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(160, KNOB + 6);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        int mid = r.y() + r.height() / 2;
        // Its own pen in the theme's colours, not the stroke and colour a control painted before left on the graphics.
        g.setStroke(new java.awt.BasicStroke(1));
        g.setColor(isEnabled() ? context.frame() : context.shade(0.3f));
        g.drawLine(r.x() + KNOB / 2, mid, r.x() + r.width() - KNOB / 2, mid);
        long span = Math.max(1, range.maximum() - range.minimum());
        int knobX = r.x() + (int) ((long) Math.max(0, r.width() - KNOB) * (value - range.minimum()) / span);
        g.setColor(isEnabled() ? context.theme().get(StyleKeys.SELECTED_FILL_COLOR).toAwt() : context.shade(0.3f));
        g.fillOval(knobX, mid - KNOB / 2, KNOB, KNOB);
    }
}

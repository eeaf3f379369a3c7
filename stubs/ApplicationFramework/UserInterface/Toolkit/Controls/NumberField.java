// Stand-in for the toolkit's NumberField: a field that takes a whole number within a range
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class NumberField extends Widget {
    private final long minimum;
    private final long maximum;
    private final long step;
    private final StringBuilder typed = new StringBuilder();
    private long value;

    NumberField(Object key, String label, long minimum, long maximum, long value, long step) {
        super(key, label, null);
        this.minimum = minimum;
        this.maximum = maximum;
        this.step = Math.max(1, step);
        setValue(value);
    }

    public static NumberFieldBuilder builder(Object key, String label, NumberRange range) {
        return new NumberFieldBuilder(key, label, range.minimum(), range.maximum());
    }

    public static NumberFieldBuilder builder(Object key, String label, LongRange range) {
        return new NumberFieldBuilder(key, label, range.min(), range.max());
    }

    public long getValue() {
        return value;
    }

    /** Told the new value each time the user changes it, or null. */
    java.util.function.LongConsumer changeListener;

    /** Tells the change listener when the user's input changed the value. */
    private void userChanged(long before) {
        if (value != before && changeListener != null) {
            changeListener.accept(value);
        }
    }

    void setValue(long value) {
        this.value = Math.clamp(value, minimum, maximum);
        typed.setLength(0);
        typed.append(this.value);
        invalidate();
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** Takes digits and backspace; the value stays in range. */
    @Override
    boolean tkText(String text) {
        if (!isEnabled()) {
            return false;
        }
        long before = value;
        for (char c : text.toCharArray()) {
            if (c == '\b' && !typed.isEmpty()) {
                typed.setLength(typed.length() - 1);
            } else if (Character.isDigit(c) || (c == '-' && typed.isEmpty() && minimum < 0)) {
                typed.append(c);
            } else if (c == '+') {
                setValue(value + step);
            }
        }
        try {
            value = Math.clamp(Long.parseLong(typed.toString()), minimum, maximum);
        } catch (NumberFormatException notYet) {
            value = Math.clamp(0, minimum, maximum);
        }
        invalidate();
        userChanged(before);
        return true;
    }

    /** The wheel steps the value. */
    @Override
    boolean tkWheel(int notches) {
        long before = value;
        setValue(value - notches * step);
        userChanged(before);
        return value != before;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(80, TextSupport.lineHeight() + 8);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        g.setColor(context.frame());
        g.drawRect(bounds().x(), bounds().y(), Math.max(0, bounds().width() - 1), Math.max(0, bounds().height() - 1));
        g.setColor(context.textColour(isEnabled()));
        TextSupport.draw(g, typed.toString(), bounds().x() + 4, bounds().y() + 4);
    }
}

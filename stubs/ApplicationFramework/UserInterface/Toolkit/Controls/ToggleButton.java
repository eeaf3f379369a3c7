// Stand-in for the toolkit's ToggleButton: a button that stays pressed in or out
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class ToggleButton extends ToggleControl {
    private static final int PADDING = 6;

    private final String shortLabel;
    private final ToggleListener listener;

    ToggleButton(Object key, String label, String shortLabel, boolean selected, ToggleListener listener) {
        super(key, label, null, selected);
        this.shortLabel = shortLabel == null || shortLabel.isEmpty() ? label : shortLabel;
        this.listener = listener;
    }

    public static ToggleButtonBuilder builder(Object key, String label) {
        return new ToggleButtonBuilder(key, label);
    }

    public boolean isSelected() {
        return isChecked();
    }

    /** Shows the button pressed in or not; the listener is not told, as the user did not switch it. */
    public void setSelected(boolean selected) {
        setCheckedState(selected);
    }

    @Override
    protected void toggled(ToggleEvent event) {
        if (listener != null) {
            listener.toggled(event);
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(shortLabel);
        return constraints.constrain(s.width() + 2L * PADDING, s.height() + 2L * PADDING);
    }

    /** The short label in a frame, filled while the button is in. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        java.awt.Color before = g.getColor();
        if (isChecked()) {
            g.setColor(context.shade(0.25f));
            g.fillRect(r.x(), r.y(), r.width(), r.height());
            g.setColor(before);
        }
        g.drawRect(r.x(), r.y(), Math.max(0, r.width() - 1), Math.max(0, r.height() - 1));
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, shortLabel, r.x() + PADDING, r.y() + PADDING);
    }
}

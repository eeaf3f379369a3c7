// Stand-in for the toolkit's ToggleSwitch: a switch that the user turns on and off
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ToggleSwitch extends ToggleControl {
    private static final int TRACK_WIDTH = 28;
    private static final int TRACK_HEIGHT = 14;

    private final List<ToggleListener> listeners = new ArrayList<>();
    private String text;

    /** A switch named {@code name} showing {@code text}, on when {@code on}. */
    public ToggleSwitch(Object key, String name, String text, boolean on) {
        super(key, name, null, on);
        this.text = text;
    }

    /** Turns the switch on or off when the batch commits; the listeners are not told. */
    public void setSelected(UpdateBatch batch, boolean selected) {
        batch.add(() -> setCheckedState(selected));
    }

    /** Told of each switch the user makes. */
    public void addListener(java.util.function.Consumer<ToggleEvent> listener) {
        java.util.Objects.requireNonNull(listener, "listener");
        addToggleListener(listener::accept);
    }

    public void addToggleListener(ToggleListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void setText(UpdateBatch batch, DisplayText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> {
            this.text = text.plainText();
            invalidate();
        });
    }

    /** Renames the switch when the batch commits. */
    public void setLabel(UpdateBatch batch, String label) {
        Objects.requireNonNull(label, "label");
        setName(batch, label);
    }

    @Override
    protected void toggled(ToggleEvent event) {
        for (ToggleListener listener : List.copyOf(listeners)) {
            listener.toggled(event);
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(text);
        return constraints.constrain(TRACK_WIDTH + 6L + s.width(), Math.max(TRACK_HEIGHT, s.height()));
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        int top = r.y() + Math.max(0, (r.height() - TRACK_HEIGHT) / 2);
        g.drawRoundRect(r.x(), top, TRACK_WIDTH, TRACK_HEIGHT, TRACK_HEIGHT, TRACK_HEIGHT);
        int knob = isChecked() ? r.x() + TRACK_WIDTH - TRACK_HEIGHT + 2 : r.x() + 2;
        g.fillOval(knob, top + 2, TRACK_HEIGHT - 4, TRACK_HEIGHT - 4);
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, text, r.x() + TRACK_WIDTH + 6, r.y());
    }
}

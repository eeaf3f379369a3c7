// Stand-in for the toolkit's Toggle: a check box that switches on and off
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.awt.Graphics2D;

public class Toggle extends ToggleControl {
    private static final int BOX = 12;

    private final String label;
    private final ToggleListener listener;
    private final Tooltip tooltip;
    private final Mnemonic mnemonic;
    private final java.util.function.Consumer<ToggleIntent> intentHandler;

    Toggle(ToggleBuilder b) {
        super(b.key, b.label, null, b.selected);
        this.label = b.text != null ? b.text : b.label;
        this.listener = b.listener;
        this.tooltip = b.tooltip;
        this.mnemonic = b.mnemonic;
        this.intentHandler = b.intentHandler;
    }

    /** A toggle labelled {@code label}, on when {@code selected}. */
    public static ToggleBuilder of(Object key, Text label, boolean selected) {
        return new ToggleBuilder(key, label.plainText(), selected);
    }

    /** A toggle with the given name (what a screen reader reads), on when {@code selected}; ToggleBuilder.text sets the shown label. */
    public static ToggleBuilder builder(Object key, Text name, boolean selected) {
        return new ToggleBuilder(key, name.plainText(), selected);
    }

    public boolean isSelected() {
        return isChecked();
    }

    /** Switches the toggle on or off when the batch commits; the listener is not told. */
    public void setChecked(UpdateBatch batch, boolean checked) {
        batch.add(() -> setCheckedState(checked));
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public Mnemonic getMnemonic() {
        return mnemonic;
    }

    /** Tells the listener that the toggle was switched. */
    @Override
    protected void toggled(ToggleEvent event) {
        if (listener != null) {
            listener.toggled(event);
        }
        if (intentHandler != null) {
            intentHandler.accept(new ToggleIntent(null, null, event.isSelected()));
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size text = TextSupport.measure(label);
        return constraints.constrain(text.width() + BOX + 6L, Math.max(BOX, text.height()));
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        int top = r.y() + Math.max(0, (r.height() - BOX) / 2);
        g.drawRect(r.x(), top, BOX, BOX);
        if (isChecked()) {
            g.drawLine(r.x() + 2, top + BOX / 2, r.x() + BOX / 2, top + BOX - 2);
            g.drawLine(r.x() + BOX / 2, top + BOX - 2, r.x() + BOX - 2, top + 2);
        }
        TextSupport.draw(g, label, r.x() + BOX + 6, r.y());
    }
}

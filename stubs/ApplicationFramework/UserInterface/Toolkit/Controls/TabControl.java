// Stand-in for the toolkit's TabControl: one tab of a strip, as a control with its own state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import java.awt.Graphics2D;
import java.util.Objects;

public class TabControl extends Widget {
    private static final int PADDING = 8;

    private String text;

    TabControl(Object key, String label, DisplayText text, StateBinding binding) {
        super(key, label);
        this.text = text.plainText();
        if (binding != null && binding.explicit()) {
            applyState(binding.state());
        }
    }

    public static TabControlBuilder builder(Object key, String label, DisplayText text) {
        return new TabControlBuilder(key, label, text);
    }

    public String getText() {
        return text;
    }

    private void applyState(ControlState state) {
        setEnabled(state.enabled());
        setVisibility(state.visibility());
    }

    /** Enables, disables, shows or hides the tab when the batch commits. */
    public void setState(UpdateBatch batch, ControlState state) {
        Objects.requireNonNull(state, "state");
        batch.add(() -> applyState(state));
    }

    public void setText(UpdateBatch batch, DisplayText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> {
            this.text = text.plainText();
            invalidate();
        });
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(text);
        return constraints.constrain(s.width() + 2L * PADDING, s.height() + PADDING);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, text, bounds().x() + PADDING, bounds().y() + PADDING / 2);
    }
}

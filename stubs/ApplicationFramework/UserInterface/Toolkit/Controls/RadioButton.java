// Stand-in for the toolkit's RadioButton: one option of a radio group, shown as a round mark and a label
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.awt.Graphics2D;

public class RadioButton extends Widget {
    private static final int MARK = 12;

    private final Object key;
    private final String label;
    private RadioGroup group;

    RadioButton(Object key, String label) {
        super(key, label, null);
        this.key = key;
        this.label = label;
    }

    public static RadioButtonBuilder of(Object key, Text label) {
        return new RadioButtonBuilder(key, label.plainText());
    }

    /** The key the button selects in its group. */
    public SemanticsKey getSemantics() {
        return StandInKeys.semanticsKey(key);
    }

    Object getKeyValue() {
        return key;
    }

    void join(RadioGroup group) {
        this.group = group;
    }

    public boolean isSelected() {
        return group != null && group.isSelected(key);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    void tkActivate() {
        if (group != null && isEnabled()) {
            group.choose(key);
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size text = TextSupport.measure(label);
        return constraints.constrain(text.width() + MARK + 6L, Math.max(MARK, text.height()));
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        int top = r.y() + Math.max(0, (r.height() - MARK) / 2);
        g.drawOval(r.x(), top, MARK, MARK);
        if (isSelected()) {
            g.fillOval(r.x() + 3, top + 3, MARK - 6, MARK - 6);
        }
        TextSupport.draw(g, label, r.x() + MARK + 6, r.y());
    }
}

// Stand-in for the toolkit's InfoRow: a read-only row: a label and the value shown beside it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

/** The label at the left, the value (when it has one) filling the rest. */
public class InfoRow extends Widget implements RowControl {
    public static final StyleValue<RowControl> STYLE = new StyleValue<>("infoRow", RowControl.class);

    private final Label label;
    private Control value;
    private final List<StyleBinding<?>> styles;

    InfoRow(Object key, String title, Control value, List<StyleBinding<?>> styles) {
        super(key, title);
        this.label = new Label(key, title, title);
        this.value = value;
        this.styles = List.copyOf(styles);
        setChildren(value == null ? List.of(label) : List.of(label, value));
    }

    public static InfoRowBuilder builder(Object key, String title) {
        return new InfoRowBuilder(key, title);
    }

    public Control getValue() {
        return value;
    }

    /** Shows {@code text} as the row's value, in the place of the value it had. */
    public void setValue(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text) {
        value = textControl(getKey(), tkName(), text);
        setChildren(List.of(label, value));
        invalidate();
    }

    /**
     * The control that shows a text value: a label with that text; a value that carries a text
     * beside its label (its {@code text()} differs from the label) shows that text.
     */
    static Control textControl(Object key, String title, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text) {
        String aside = java.util.Objects.requireNonNull(text, "text").text();
        return aside.equals(text.plainText()) ? new Label(key, title, text) : new Label(key, title, aside);
    }

    /** The painters and skins the row was given for its style keys. */
    public List<StyleBinding<?>> getStyles() {
        return styles;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return value == null ? label.desiredSize(context, constraints)
                : FormRow.measureLabelled(label, value, null, context, constraints, -1);
    }

    @Override
    protected void layout(LayoutContext context) {
        if (value == null) {
            layoutChild(label, bounds(), context);
        } else {
            FormRow.layoutLabelled(this, label, value, null, context, -1);
        }
    }
}

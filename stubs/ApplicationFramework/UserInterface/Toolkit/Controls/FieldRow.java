// Stand-in for the toolkit's FieldRow: a label and one or more fields beside it, left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The label at the left, then the fields in a row; fields set to grow share the width left over. */
public class FieldRow extends UiNode {
    private final Control label;
    private final HorizontalBox fields;
    private int labelWidth = -1;

    FieldRow(Object key, Control label, List<? extends Control> fields, Map<Control, Integer> weights) {
        super(key, "");
        this.label = label;
        this.fields = new HorizontalBox(null, "", fields, FormRow.GAP, weights, Set.of(), null, null);
        setChildren(FormRow.parts(label, this.fields, null));
    }

    public static FieldRowBuilder builder(Control field) {
        return new FieldRowBuilder(List.of(field));
    }

    public static FieldRowBuilder builder(List<? extends Control> fields) {
        return new FieldRowBuilder(fields);
    }

    public Control getLabel() {
        return label;
    }

    void setLabelWidth(int width) {
        labelWidth = width;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return FormRow.measureLabelled(label, fields, null, context, constraints, labelWidth);
    }

    @Override
    protected void layout(LayoutContext context) {
        FormRow.layoutLabelled(this, label, fields, null, context, labelWidth);
    }
}

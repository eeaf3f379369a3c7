// Stand-in for the toolkit's FormRow: a row of a form: a label, the control it names, and an error line
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * The label at the left (in a column as wide as the form makes it), the control filling the rest,
 * and under the control an error line that takes room only while it has text; where the row is
 * too narrow for the label column beside the control's preferred width, the label goes over the
 * control. The labelled
 * layout ({@link #measureLabelled}, {@link #layoutLabelled}) serves the toolkit's other form rows too.
 */
public class FormRow extends Form.Labelled {
    static final int GAP = 8;

    FormRow(Object key, String name, Control label, Control control, Object errorKey) {
        super(key, name, label, control, errorKey);
    }

    /** Shows the status of the row's value: an error's message on the error line (or as the row's help text when it has none); otherwise no error. */
    public void setStatus(FieldStatus status) {
        String text = status.isError() ? status.message() : "";
        if (hasErrorLine()) {
            setError(text);
        } else {
            setDescription(text.isEmpty() ? null : text);
        }
        invalidate();
    }

    public static FormRowBuilder builder(Control control) {
        return new FormRowBuilder(null, null, control, null);
    }

    public static FormRowBuilder builder(Object key, String label, Control control, Object errorKey) {
        return new FormRowBuilder(key, label, control, errorKey);
    }

    // ---- the labelled layout, shared by the toolkit's form rows --------------------------------

    static List<Control> parts(Control label, Control control, Control error) {
        List<Control> parts = new ArrayList<>();
        if (label != null) {
            parts.add(label);
        }
        parts.add(control);
        if (error != null) {
            parts.add(error);
        }
        return parts;
    }

    /** The natural width of a label, or 0 without one. */
    static int labelWidthOf(Control label, LayoutContext context) {
        return label == null || !label.isVisible() ? 0
                : label.desiredSize(context, Constraints.atMost(Integer.MAX_VALUE / 4, Integer.MAX_VALUE / 4)).width();
    }

    private static boolean showsError(Label error) {
        return error != null && !error.getText().isEmpty();
    }

    /**
     * Whether the label goes over the control: when {@code width} is short of the label column,
     * the gap and the control's preferred width, so the control keeps its width.
     */
    private static boolean stacks(Control label, Control control, LayoutContext context, int width, int labelPart) {
        return label != null && labelPart > 0 && width < labelPart + GAP
                + control.desiredSize(context, Constraints.unbounded()).width();
    }

    static Size measureLabelled(Control label, Control control, Label error, LayoutContext context,
            Constraints constraints, int labelWidth) {
        int labelPart = labelWidth >= 0 ? labelWidth : labelWidthOf(label, context);
        int width = Column.upperOf(constraints.width());
        if (stacks(label, control, context, width, labelPart)) {
            Constraints whole = Constraints.atMost(width, Column.upperOf(constraints.height()));
            Size top = label.desiredSize(context, whole);
            Size below = measureLabelled(null, control, error, context, whole, 0);
            return constraints.constrain(Math.max(top.width(), below.width()), (long) top.height() + below.height());
        }
        int gap = labelPart > 0 ? GAP : 0;
        Constraints rest = Constraints.atMost(Math.max(0, width - labelPart - gap),
                Column.upperOf(constraints.height()));
        Size field = control.desiredSize(context, rest);
        Size errorSize = showsError(error) ? error.desiredSize(context, rest) : new Size(0, 0);
        int labelHeight = label == null ? 0 : label.desiredSize(context, constraints).height();
        return constraints.constrain((long) labelPart + gap + Math.max(field.width(), errorSize.width()),
                Math.max(labelHeight, field.height() + errorSize.height()));
    }

    static void layoutLabelled(Control parent, Control label, Control control, Label error, LayoutContext context,
            int labelWidth) {
        Rect box = parent.bounds();
        int labelPart = labelWidth >= 0 ? labelWidth : labelWidthOf(label, context);
        boolean stacked = stacks(label, control, context, box.width(), labelPart);
        if (stacked) {
            int labelHeight = Math.min(box.height(), label.desiredSize(context, Constraints.atMost(box.width(), box.height())).height());
            parent.layoutChild(label, new Rect(box.x(), box.y(), box.width(), labelHeight), context);
            box = new Rect(box.x(), box.y() + labelHeight, box.width(), box.height() - labelHeight);
            labelPart = 0;
        }
        int gap = labelPart > 0 ? GAP : 0;
        int left = box.x() + labelPart + gap;
        int width = Math.max(0, box.x() + box.width() - left);
        int errorHeight = showsError(error) ? error.desiredSize(context, Constraints.atMost(width, box.height())).height() : 0;
        int fieldHeight = Math.max(0, box.height() - errorHeight);
        if (label != null && !stacked) {
            int height = Math.min(fieldHeight, label.desiredSize(context, Constraints.atMost(labelPart, fieldHeight)).height());
            parent.layoutChild(label, new Rect(box.x(), box.y() + (fieldHeight - height) / 2, labelPart, height), context);
        }
        parent.layoutChild(control, new Rect(left, box.y(), width, fieldHeight), context);
        if (error != null) {
            if (errorHeight > 0) {
                parent.layoutChild(error, new Rect(left, box.y() + fieldHeight, width, errorHeight), context);
            } else {
                error.clearLayout();
            }
        }
    }
}

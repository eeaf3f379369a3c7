// Stand-in for the toolkit's FormLayout: the layout of a form: its rows top to bottom, labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Rows top to bottom at the builder's spacing, with aligned labels; also makes labelled fields and check grids. */
public class FormLayout extends Widget {
    private final int spacing;

    FormLayout(Object key, String name, List<? extends Control> rows, int spacing) {
        super(key, name);
        this.spacing = spacing;
        setChildren(rows);
    }

    public static FormLayoutBuilder builder(Control content) {
        return new FormLayoutBuilder(null, "", List.of(content));
    }

    public static FormLayoutBuilder builder(List<? extends Control> rows) {
        return new FormLayoutBuilder(null, "", rows);
    }

    /** A layout holding the check boxes in a grid of {@code columns}. */
    public static FormLayoutBuilder checkGrid(Object key, String title, List<? extends Control> checks, int columns) {
        return new FormLayoutBuilder(key, title, List.of(new Grid(key, title, checks, columns)));
    }

    /** A field with {@code label} beside {@code control}. */
    public static Component labelled(Object key, String name, Label label, Component control) {
        FormFieldBuilder field = FormField.builder(key, name, control, null);
        return field.label(label).build();
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        Form.alignLabels(this, context);
        return Column.measureStack(this, context, constraints, spacing, true);
    }

    @Override
    protected void layout(LayoutContext context) {
        Form.alignLabels(this, context);
        Column.layoutStack(this, context, spacing, Map.of(), Set.of(), true);
    }
}

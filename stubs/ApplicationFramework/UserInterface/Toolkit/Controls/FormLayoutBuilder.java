// Stand-in for the toolkit's FormLayoutBuilder: sets a form layout's row spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class FormLayoutBuilder {
    private final Object key;
    private final String name;
    private final List<Control> rows;
    private int spacing = Form.ROW_GAP;

    FormLayoutBuilder(Object key, String name, List<? extends Control> rows) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.rows = List.copyOf(rows);
    }

    /** COMPACT rows sit closer together than the default. */
    public FormLayoutBuilder spacing(FormSpacing spacing) {
        this.spacing = spacing == FormSpacing.COMPACT ? Form.ROW_GAP / 2 : Form.ROW_GAP;
        return this;
    }

    public FormLayout build() {
        return new FormLayout(key, name, rows, spacing);
    }
}

// Stand-in for the toolkit's FormBuilder: sets a form's key, then builds it around its rows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class FormBuilder {
    private final List<Control> rows;
    private Object key;

    FormBuilder(List<? extends Control> rows) {
        this.rows = List.copyOf(rows);
    }

    public FormBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public Form build() {
        return new Form(key, "", rows);
    }
}

// Stand-in for the toolkit's FieldGrid: form rows laid out top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** Laid out as a field group is. */
public class FieldGrid extends FieldGroup {
    private FieldGrid(List<? extends Control> rows) {
        super(rows);
    }

    public static Builder of(List<? extends Control> rows) {
        return new Builder(rows);
    }

    /** Builds a field grid around its rows. */
    public static final class Builder {
        private final List<Control> rows;

        Builder(List<? extends Control> rows) {
            this.rows = List.copyOf(rows);
        }

        public FieldGrid build() {
            return new FieldGrid(rows);
        }
    }
}

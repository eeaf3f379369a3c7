// Stand-in for the toolkit's Columns: where the builder of a column of parts is had
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class Columns {
    private Columns() {
    }

    /** A builder of a column holding the parts, top to bottom. */
    public static ColumnBuilder builder(List<? extends Control> parts) {
        return Column.builder(parts);
    }
}

// Stand-in for ColumnRenderer: the renderer of a table column, which hears the changes of its check cells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;
import java.util.function.Consumer;

/** A column (by its id) and the listener its check cells report their changes to. */
public class ColumnRenderer {
    private final long column;
    private final Consumer<CheckChange> onCheck;

    public ColumnRenderer() {
        this(0L, change -> { });
    }

    public ColumnRenderer(long column, Consumer<CheckChange> onCheck) {
        this.column = column;
        this.onCheck = Objects.requireNonNull(onCheck, "onCheck");
    }

    public long column() {
        return column;
    }

    /** A check cell of the row toggled: tells the listener the value before and after. */
    void checkToggled(ButtonCellEvent event) {
        boolean value = event.getState() == CheckState.CHECKED;
        onCheck.accept(new CheckChange(event.getRowKey(), column, !value, value));
    }
}

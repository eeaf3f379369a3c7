// Stand-in for the virtual controls' DateColumnEditor: the date editors of one table column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/** The cells of the column are edited as dates, by the editor the factory gives for each cell. */
public record DateColumnEditor(long columnId, Function<CellContext, Optional<DateCellEditor>> factory)
        implements ColumnEditor {
    public DateColumnEditor {
        Objects.requireNonNull(factory, "factory");
    }

    @Override
    public Optional<DateCellEditor> editorFor(CellContext cell) {
        return factory.apply(cell);
    }
}

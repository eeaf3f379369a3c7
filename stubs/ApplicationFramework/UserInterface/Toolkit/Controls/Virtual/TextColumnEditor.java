// Stand-in for the virtual controls' TextColumnEditor: the text editors of one table column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/** The cells of the column are edited as text, by the editor the factory gives for each cell. */
public record TextColumnEditor(long columnId, Function<CellContext, Optional<TextCellEditor>> factory)
        implements ColumnEditor {
    public TextColumnEditor {
        Objects.requireNonNull(factory, "factory");
    }

    @Override
    public Optional<TextCellEditor> editorFor(CellContext cell) {
        return factory.apply(cell);
    }
}

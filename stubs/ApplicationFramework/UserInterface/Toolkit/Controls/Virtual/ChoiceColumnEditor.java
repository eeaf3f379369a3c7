// Stand-in for the virtual controls' ChoiceColumnEditor: the choice editors of one table column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * The cells of the column are edited by choosing one of a few values, with the editor the factory
 * gives for each cell; {@code onSingleClick} opens it on a click rather than on activation.
 */
public record ChoiceColumnEditor(long columnId, Function<CellContext, Optional<ChoiceCellEditor>> factory,
        boolean onSingleClick) implements ColumnEditor {
    public ChoiceColumnEditor {
        Objects.requireNonNull(factory, "factory");
    }

    @Override
    public Optional<ChoiceCellEditor> editorFor(CellContext cell) {
        return factory.apply(cell);
    }
}

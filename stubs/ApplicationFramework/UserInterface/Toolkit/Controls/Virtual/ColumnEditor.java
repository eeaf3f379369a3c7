// Stand-in for a part of the virtual controls: an editor source for the cells of one table column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Optional;

/** Gives the editor of a cell of its column, or none when that cell may not be edited. */
public interface ColumnEditor {
    long columnId();

    Optional<? extends CellEditor> editorFor(CellContext cell);
}

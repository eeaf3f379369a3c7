// Stand-in for the virtual controls' TableStyleSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface TableStyleSource extends BatchedTableSource {
    TextEmphasis cellEmphasis(long row, long column);

    TextTone cellTone(long row, long column);
}

// Stand-in for the virtual controls' RowIndex: the rows of an overlay by index: their keys and corner radius
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public interface RowIndex {
    long rowCount();

    long keyAt(long index);

    /** The corner radius of the row at the index. */
    int radiusAt(long index, ThemeSheet theme);
}

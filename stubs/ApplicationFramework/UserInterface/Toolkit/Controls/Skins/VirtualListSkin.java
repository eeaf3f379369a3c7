// Stand-in for the skins' VirtualListSkin: paints the rows of a virtual list
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;

/** A list skin paints the rows in view; the list asks it with the number of rows that fit. */
public abstract class VirtualListSkin {
    /** Paints the rows of the list that are in view. */
    protected abstract void paintRow(VirtualList list, Canvas canvas, int visibleCount);

    /** Called by the list when it paints. */
    public final void paint(VirtualList list, Canvas canvas, int visibleCount) {
        paintRow(list, canvas, visibleCount);
    }
}

// Stand-in for the skins' BaseSkin: the base of skins that paint the rows of a virtual list
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRows;

/** The base of row skins; it tells whether the skin paints the list's background itself. */
public abstract class BaseSkin {
    private final boolean paintsBackground;

    protected BaseSkin(boolean paintsBackground) {
        this.paintsBackground = paintsBackground;
    }

    public boolean paintsBackground() {
        return paintsBackground;
    }

    /**
     * The row-painting hook: paints the first {@code visible} rows in view of the list, read as
     * rows (see the one-letter members of {@link VirtualRows}), on the painter.
     */
    protected void a(VirtualRows control, Painter p, int visible) {
    }

    /** Called by the list when it paints: hands the rows in view to the hook. */
    public final void paintRows(VirtualRows control, Painter<?> p, int visible) {
        a(control, p, visible);
    }
}

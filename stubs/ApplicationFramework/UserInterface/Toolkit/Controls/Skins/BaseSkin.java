// Stand-in for the skins' BaseSkin: the base of skins that paint the rows of a virtual list
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

/** The base of row skins; it tells whether the skin paints the list's background itself. */
public abstract class BaseSkin {
    private final boolean paintsBackground;

    protected BaseSkin(boolean paintsBackground) {
        this.paintsBackground = paintsBackground;
    }

    public boolean paintsBackground() {
        return paintsBackground;
    }
}

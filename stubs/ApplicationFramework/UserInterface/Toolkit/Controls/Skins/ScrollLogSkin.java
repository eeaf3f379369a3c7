// Stand-in for the skins' ScrollLogSkin: the skin of a scrolling log (a chat): the panel background
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollLogSkin extends Skin<Object> {
    protected ScrollLogSkin() {
        super(SkinKind.PANEL);
    }

    public static ScrollLogSkin create() {
        return new ScrollLogSkin();
    }
}

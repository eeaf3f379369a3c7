// Stand-in for the skins' ScrollBarSkin: the skin of a view with scroll bars: the panel background
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollBarSkin extends Skin<Object> {
    protected ScrollBarSkin() {
        super(SkinKind.PANEL);
    }

    public static ScrollBarSkin create() {
        return new ScrollBarSkin();
    }
}

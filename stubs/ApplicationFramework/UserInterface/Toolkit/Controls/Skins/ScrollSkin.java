// Stand-in for the skins' ScrollSkin: a scroll view's skin: the panel background under the scrolled content
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollSkin extends Skin<Object> {
    protected ScrollSkin() {
        super(SkinKind.PANEL);
    }

    public static ScrollSkin create() {
        return new ScrollSkin();
    }
}

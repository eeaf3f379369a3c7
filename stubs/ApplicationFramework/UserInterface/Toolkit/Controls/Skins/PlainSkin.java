// Stand-in for the skins' PlainSkin: a plain skin: the panel background only
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class PlainSkin extends Skin<Object> {
    protected PlainSkin() {
        super(SkinKind.PANEL);
    }

    public static PlainSkin instance() {
        return new PlainSkin();
    }
}

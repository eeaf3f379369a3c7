// Stand-in for the skins' PlainViewportSkin: a viewport's plain skin: the panel background only
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class PlainViewportSkin extends Skin<Object> {
    protected PlainViewportSkin() {
        super(SkinKind.PANEL);
    }

    public static PlainViewportSkin instance() {
        return new PlainViewportSkin();
    }
}

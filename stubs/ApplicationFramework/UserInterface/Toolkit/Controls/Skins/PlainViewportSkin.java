// Stand-in for the skins' PlainViewportSkin: a viewport's plain skin: the panel background only
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class PlainViewportSkin extends Skin<Object>
        implements ApplicationFramework.UserInterface.Toolkit.Controls.Skin<Object> {
    protected PlainViewportSkin() {
        super(SkinKind.PANEL);
    }

    /** As a control's skin (a viewport's skin binding holds it so): the panel background. */
    @Override
    public void paint(Object control, ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control c) {
            paint(c, context);
        }
    }

    public static PlainViewportSkin instance() {
        return new PlainViewportSkin();
    }
}

// Stand-in for the skins' PlainSkin: a plain skin: the panel background only
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class PlainSkin extends Skin<Object> implements ApplicationFramework.UserInterface.Toolkit.Controls.Skin<Object> {
    protected PlainSkin() {
        super(SkinKind.PANEL);
    }

    public static PlainSkin instance() {
        return new PlainSkin();
    }

    /** As a skin of any control: paints the control with this skin. */
    @Override
    public void paint(Object control, ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control c) {
            paint(c, context);
        }
    }
}

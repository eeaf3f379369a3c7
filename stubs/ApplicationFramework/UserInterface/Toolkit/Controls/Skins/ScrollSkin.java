// Stand-in for the skins' ScrollSkin: a scroll view's skin: the panel background under the scrolled content
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollSkin extends Skin<Object> implements ApplicationFramework.UserInterface.Toolkit.Controls.Skin<Object> {
    protected ScrollSkin() {
        super(SkinKind.PANEL);
    }

    /** Paints the panel background under the scrolled content. */
    @Override
    public void paint(Object control, ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control c) {
            paint(c, context);
        }
    }

    public static ScrollSkin create() {
        return new ScrollSkin();
    }
}

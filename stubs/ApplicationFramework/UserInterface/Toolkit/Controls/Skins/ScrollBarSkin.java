// Stand-in for the skins' ScrollBarSkin: the skin of a view with scroll bars: the panel background
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollBarSkin extends Skin<Object> implements ApplicationFramework.UserInterface.Toolkit.Controls.Skin<Object> {
    protected ScrollBarSkin() {
        super(SkinKind.PANEL);
    }

    /** Paints the panel background under the view. */
    @Override
    public void paint(Object control, ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control c) {
            paint(c, context);
        }
    }

    public static ScrollBarSkin create() {
        return new ScrollBarSkin();
    }
}

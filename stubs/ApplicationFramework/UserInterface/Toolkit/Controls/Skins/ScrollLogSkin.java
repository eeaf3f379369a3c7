// Stand-in for the skins' ScrollLogSkin: the skin of a scrolling log (a chat): the panel background
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;


public class ScrollLogSkin extends Skin<Object> implements ApplicationFramework.UserInterface.Toolkit.Controls.Skin<Object> {
    protected ScrollLogSkin() {
        super(SkinKind.PANEL);
    }

    /** As the skin of a scroll pane's slot: paints the panel background of the control. */
    @Override
    public void paint(Object control, ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control shown) {
            paint(shown, context);
        }
    }

    public static ScrollLogSkin create() {
        return new ScrollLogSkin();
    }
}

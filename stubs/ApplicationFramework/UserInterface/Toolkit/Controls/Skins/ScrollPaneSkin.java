// Stand-in for the skins' ScrollPaneSkin: a scroll pane's skin: the panel background with a border
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

public class ScrollPaneSkin extends Skin<Object> implements ApplicationFramework.UserInterface.Toolkit.Controls.Renderer<Object>,
        ApplicationFramework.UserInterface.Toolkit.Controls.Painter<Object> {
    protected ScrollPaneSkin() {
        super(SkinKind.PANEL);
    }

    public static ScrollPaneSkin create() {
        return new ScrollPaneSkin();
    }

    public static ScrollPaneSkin getInstance() {
        return create();
    }

    /** A scroll pane's size is its content's: the skin adds none. */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(Object control,
            ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
        return null;
    }

    /** Paints a scroll pane as its renderer: as {@link #paint(Control, PaintContext)}. */
    @Override
    public void paint(Object control, PaintContext graphics) {
        if (control instanceof Control c) {
            paint(c, graphics);
        }
    }

    /** The background, then a one-pixel border in the theme's border colour. */
    @Override
    public void paint(Control control, PaintContext graphics) {
        super.paint(control, graphics);
        SkinPaint.stroke(graphics.graphics(), control.bounds(), 0,
                SkinPaint.colour(graphics.theme(), ThemeKey.CARD_BORDER).toAwt(), 1);
    }
}

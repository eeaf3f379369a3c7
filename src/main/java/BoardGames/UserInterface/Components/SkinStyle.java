package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/**
 * The style a control type is bound to: the skin that measures and paints controls of that type
 * (see PlayerCard's card style, bound through a StyleBinding). The control handed in is the view
 * the binding's style type makes of the control.
 *
 * @param skin the skin; never null
 */
public record SkinStyle(Skin<?> skin) implements ControlPainter<Control> {

    public SkinStyle {
        Objects.requireNonNull(skin, "skin");
    }

    /** The style that paints with the given skin. */
    public static SkinStyle of(Skin<?> skin) {
        return new SkinStyle(skin);
    }

    /** The card skin's size for a player card; other skins leave the size to the control. */
    @Override
    public Size measure(Control control, LayoutContext context, Constraints constraints) {
        return skin instanceof CardSkin card && control instanceof PlayerCardAccessor view
                ? card.measure(view, context, constraints) : null;
    }

    /** Paints the control's label frame, then the control on it in the colour the frame gives. */
    @Override
    public void paint(Control control, PaintContext context) {
        skin.paintWithColor(control, context, skin.paintLabel(control, context));
    }
}

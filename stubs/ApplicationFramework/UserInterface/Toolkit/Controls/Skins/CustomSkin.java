// Stand-in for the skins' CustomSkin: a skin a program writes by measuring and painting a skinned control itself
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

import java.util.Objects;

/**
 * A skin written by the program: {@link #measure} gives the control's size, {@link #paint} draws
 * it in the foreground colour. In {@link SkinMode#DECORATED} mode the control's background and
 * border are drawn first (by whoever hosts the skin); in {@link SkinMode#PLAIN} mode only what
 * {@link #paint} draws shows.
 */
public abstract class CustomSkin {
    private final SkinMode mode;

    protected CustomSkin(SkinMode mode) {
        this.mode = Objects.requireNonNull(mode, "mode");
    }

    public SkinMode mode() {
        return mode;
    }

    /** The control's size within the constraints; by default the smallest allowed. */
    protected Size measure(SkinnedControl control, LayoutContext context, Constraints constraints) {
        return constraints.constrain(0, 0);
    }

    /** Draws the control in the foreground colour. */
    protected abstract void paint(SkinnedControl control, PaintContext context, Colour foreground);

    /** Measures the control through {@link #measure}. */
    public final Size measureControl(SkinnedControl control, LayoutContext context, Constraints constraints) {
        return measure(control, context, constraints);
    }

    /** Paints the control through {@link #paint}, in black when no colour is given. */
    public final void paintControl(SkinnedControl control, PaintContext context, Colour foreground) {
        paint(control, context, foreground);
    }
}

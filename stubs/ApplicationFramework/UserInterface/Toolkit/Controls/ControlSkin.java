// Stand-in for the toolkit's control skin
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;

/** The look of controls of one type; unimplemented methods answer nothing. */
public interface ControlSkin<C> {

    default Size measure(C control, LayoutContext context, SizeConstraints constraints) {
        return null;
    }

    default Size measure(C control, LayoutContext context, SizeFactory sizes) {
        return null;
    }

    default void paint(C control, PaintContext context) {
    }

    default void paint(C control, Painter painter) {
    }

    /** Paints over the control's children. */
    default void paintOverlay(C control, Painter painter) {
    }
}

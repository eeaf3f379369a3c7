// Stand-in for the toolkit's renderer of a control or item
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

/** Measures and paints one kind of control or item; unimplemented methods answer nothing. */
public interface Renderer<C> {

    default Size measure(C control, LayoutContext context, Constraints constraints) {
        return null;
    }

    default Size measure(C control, MeasureContext context, Constraints constraints) {
        return null;
    }

    default void paint(C control, PaintContext context) {
    }
}

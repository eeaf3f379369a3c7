// Stand-in for the toolkit's component renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;

/** Measures and paints one kind of component, and its badge. */
public interface ComponentRenderer<C> {

    default Size measure(C component, MeasureContext context, SizeConstraints constraints) {
        return null;
    }

    default void paint(C component, PaintContext context) {
    }

    /** Paints the component's badge over its content. */
    default void paintBadge(C component, PaintContext context) {
    }
}

// Stand-in for the toolkit's gauge renderer
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;

/** Measures and paints a gauge. */
public interface GaugeRenderer<C> {

    default Extent measure(C gauge, MeasureContext context, Constraints constraints) {
        return null;
    }

    default void paint(C gauge, Painter painter) {
    }
}

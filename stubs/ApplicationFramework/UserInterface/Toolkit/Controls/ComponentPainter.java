// Stand-in for the toolkit's component painter (measures a component and draws its annotations)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;

/** Measures a component and draws annotations over it. */
public interface ComponentPainter<C> {

    default Size measureBoard(C component, MeasureContext context, SizeFactory sizes) {
        return null;
    }

    default void drawAnnotations(C component, Canvas canvas) {
    }
}

// Stand-in for the toolkit's layout policy of a list control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;

/** How a list control is measured and painted. */
public interface LayoutPolicy<T> {

    Dimension measure(T list, LayoutContext context, Constraints constraints);

    void paint(T list, PaintContext context);
}

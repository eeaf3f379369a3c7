// Stand-in for the toolkit's item renderer (measures and paints one item of a list or strip)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;

/** Measures and paints one item of a list, tab strip or menu. */
public interface ItemRenderer<T> {

    Size measure(T item, MeasureContext context, SizeConstraints constraints);

    void paint(T item, PaintContext context);
}

// Stand-in for the toolkit's per-control renderer: measures and paints a control of one type
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Measurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;

/**
 * Measures and paints controls of one type. A renderer implements the measure and paint methods
 * it needs; the others answer "nothing" (null size, no drawing), and the control asks each in turn.
 */
public interface ControlRenderer<C> {

    default Size measure(C control, LayoutContext context, Constraints constraints) {
        return null;
    }

    default Size measure(C control, LayoutContext context, SizeConstraints constraints) {
        return null;
    }

    default Size measure(C control, RenderHost host, SizeFactory sizes) {
        return null;
    }

    default Size measure(C control, LayoutPass pass, Measurer measurer) {
        return null;
    }

    default Size preferredSize(C control, LayoutContext context, SizeConstraints constraints) {
        return null;
    }

    default Size measureLine(C control, LayoutContext context, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.LayoutConstraints constraints) {
        return null;
    }

    default Size computeSize(C control, MeasureContext context, SizeConstraints constraints) {
        return null;
    }

    /** Paints the control; by default on the context as a paint canvas. */
    default void paint(C control, PaintContext context) {
        paint(control, context instanceof PaintCanvas canvas ? canvas : new PaintCanvas(context));
    }

    default void paint(C control, Canvas canvas) {
    }

    /** Paints the control on the paint pass's canvas, as a renderer painting on a canvas does. */
    default void paint(C control, PaintCanvas canvas) {
        paint(control, (Canvas) canvas);
    }

    default void paintLines(C control, Canvas canvas) {
    }

    /** Builds what a paint applies; a renderer that paints in one step returns null. */
    default Fill buildRender(C control, Canvas canvas) {
        return null;
    }

    default void applyRender(C control, Canvas canvas, Fill render) {
    }

    default void releaseRender(C control, Canvas canvas) {
    }
}

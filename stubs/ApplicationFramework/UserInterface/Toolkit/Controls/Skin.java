// Stand-in for the toolkit's skin: the look of a control of one type
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;

/**
 * The look of controls of one type: how big they are and how they are painted. A skin implements
 * the methods it needs; the others answer nothing.
 */
public interface Skin<C> {

    /** The skin's size; a skin may answer a Size or a Dimension. A skin that sizes itself through a builder is asked so. */
    default Object measure(C control, LayoutContext context, Constraints constraints) {
        LayoutConstraints room = context instanceof LayoutConstraints given ? given
                : new LayoutConstraints(context == null ? null : context.graphics(),
                        context == null ? 0 : context.availableWidth(), context == null ? 0 : context.availableHeight());
        return measure(control, room, new SizeBuilder(constraints));
    }

    default Size measure(C control, LayoutConstraints constraints, SizeBuilder builder) {
        return null;
    }

    default Size measureMinimum(C control, MeasureContext context, SizeConstraints constraints) {
        return null;
    }

    /** Paints the control; a skin that paints on a canvas is handed the context as its canvas. */
    default void paint(C control, PaintContext context) {
        paint(control, (Canvas) context);
    }

    default void paint(C control, Canvas canvas) {
    }

    default void paint(C control, PaintCanvas canvas) {
    }
}

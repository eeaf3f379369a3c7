// Stand-in for the toolkit's LinkView: what a link's renderer reads: its text, bounds, look and state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public interface LinkView {
    String text();

    Rect bounds();

    /** Whether the link is drawn without a frame. */
    boolean isFlat();

    /** Whether the link is drawn in the emphasised (bold) style. */
    boolean isEmphasised();

    boolean isFocused();

    boolean isHovered();

    boolean isPressed();
}

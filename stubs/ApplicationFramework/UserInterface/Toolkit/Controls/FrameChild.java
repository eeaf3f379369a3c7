// Stand-in for the toolkit's FrameChild: a control placed in a frame at an anchor, a margin away from the frame's edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record FrameChild(Control control, FrameAnchor anchor, int margin) {
    public FrameChild {
        Objects.requireNonNull(control, "control");
        Objects.requireNonNull(anchor, "anchor");
    }
}

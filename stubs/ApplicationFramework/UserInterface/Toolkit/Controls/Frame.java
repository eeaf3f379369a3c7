// Stand-in for the toolkit's Frame: a content host whose children are pinned at anchors within it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

/** Each child sits at its anchor; a CENTER child fills the frame, less its margin on every side. */
public class Frame extends ContentHost {
    private final List<FrameChild> placed;
    private final ControlRole role;
    private final TaskHost tasks = new TaskHost();

    Frame(Object key, List<FrameChild> placed, ControlRole role) {
        super(key, null);
        this.placed = List.copyOf(placed);
        this.role = role;
        setChildren(this.placed.stream().map(FrameChild::control).toList());
    }

    public static FrameBuilder builder(List<FrameChild> children) {
        return new FrameBuilder(children);
    }

    /** Where the frame's background work is run, its outcome handed back to a callback. */
    public TaskHost tasks() {
        return tasks;
    }

    public ControlRole getRole() {
        return role;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        long width = 0;
        long height = 0;
        for (FrameChild child : placed) {
            Size size = child.control().desiredSize(context, constraints);
            width = Math.max(width, size.width() + 2L * child.margin());
            height = Math.max(height, size.height() + 2L * child.margin());
        }
        return constraints.constrain(width, height);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        for (FrameChild child : placed) {
            int margin = child.margin();
            Rect inner = new Rect(box.x() + margin, box.y() + margin, Math.max(0, box.width() - 2 * margin),
                    Math.max(0, box.height() - 2 * margin));
            if (child.anchor() == FrameAnchor.CENTER) {
                layoutChild(child.control(), inner, context);
            }
        }
    }
}

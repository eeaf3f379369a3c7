// Stand-in for the toolkit's ShellLayout: a window's shell: menu and toolbar on top, content, notifications and status below
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

public class ShellLayout extends FrameControl {
    private final Control content;

    ShellLayout(ShellLayoutBuilder b) {
        super(b.key, "");
        this.content = b.content;
        List<Control> parts = new ArrayList<>();
        for (Control part : new Control[] {b.menu, b.toolbar, b.content, b.notifications, b.status}) {
            if (part != null) {
                parts.add(part);
            }
        }
        setChildren(parts);
    }

    public static ShellLayoutBuilder builder(Control content) {
        return new ShellLayoutBuilder(content);
    }

    public Control getContent() {
        return content;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), 0, 0, context, constraints);
    }

    /** The parts top to bottom; the content takes the height the others leave. */
    @Override
    protected void onLayout(LayoutContext context) {
        Rect r = bounds();
        StackSupport.layout(getChildren(), 0, r, content, true, null, context);
    }
}

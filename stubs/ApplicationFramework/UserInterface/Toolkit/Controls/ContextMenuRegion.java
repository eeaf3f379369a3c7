// Stand-in for the toolkit's ContextMenuRegion: a region of a window that opens a context menu on a right click
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The region's content fills it; its context menu is what a right click in it opens. */
public class ContextMenuRegion extends Widget {
    private final Control content;
    private final ContextMenu menu;

    public ContextMenuRegion(Object key, String name, Control content, ContextMenu menu) {
        super(key, name);
        this.content = Objects.requireNonNull(content, "content");
        this.menu = Objects.requireNonNull(menu, "menu");
        setChildren(List.of(content));
    }

    public ContextMenu getMenu() {
        return menu;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return content.desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        layoutChild(content, bounds(), context);
    }
}

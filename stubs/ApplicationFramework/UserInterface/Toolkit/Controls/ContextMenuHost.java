// Stand-in for the toolkit's ContextMenuHost: a control that hosts another and opens a popup menu for it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The hosted control fills it; its popup, which can be replaced, is what a right click opens. */
public class ContextMenuHost extends Widget {
    private final Control content;
    private ContextPopup popup;

    public ContextMenuHost(Object key, String name, Control content, ContextPopup popup) {
        super(key, name);
        this.content = Objects.requireNonNull(content, "content");
        this.popup = Objects.requireNonNull(popup, "popup");
        setChildren(List.of(content));
    }

    public ContextPopup getPopup() {
        return popup;
    }

    public void setPopup(UpdateBatch batch, ContextPopup replacement) {
        Objects.requireNonNull(replacement, "popup");
        batch.add(() -> popup = replacement);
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

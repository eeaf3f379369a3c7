// Stand-in for the toolkit's CardNode: one card of a stack of cards: its content, shown or collapsed
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The content fills the card; a collapsed card takes no room. */
public class CardNode extends Widget {
    private final Control content;

    public CardNode(Object key, String name, Control content) {
        super(key, name);
        this.content = Objects.requireNonNull(content, "content");
        setChildren(List.of(content));
    }

    public Control getContent() {
        return content;
    }

    /** Hides the card so that it takes no room. */
    public void collapse() {
        setVisibility(Visibility.COLLAPSED);
    }

    /** The content's size plus the insets around it. */
    public Size measure(LayoutContext context, Insets insets) {
        Size inner = content.desiredSize(context, Constraints.unbounded());
        return new Size(inner.width() + insets.left() + insets.right(), inner.height() + insets.top() + insets.bottom());
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return content.desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        layoutChild(content, box, context);
    }
}

// Stand-in for the toolkit's ScrollViewportBuilder: sets up a scroll viewport and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewportBuilder {
    private final ScrollPaneBuilder pane;
    private final List<Attribute> attributes = new ArrayList<>();
    private Object key;

    ScrollViewportBuilder(Control content) {
        this.pane = new ScrollPaneBuilder(null, "", content);
    }

    public ScrollViewportBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public ScrollViewportBuilder scroll(ScrollPolicy policy) {
        pane.policy(policy);
        return this;
    }

    public ScrollViewportBuilder fitWidth(boolean fit) {
        pane.fitWidth(fit);
        return this;
    }

    /** An attribute of the viewport; {@link ScrollViewport#SKIN} sets its skin. */
    public ScrollViewportBuilder attribute(Attribute attribute) {
        attributes.add(attribute);
        return this;
    }

    public ScrollViewport build() {
        return new ScrollViewport(key, pane, attributes);
    }
}

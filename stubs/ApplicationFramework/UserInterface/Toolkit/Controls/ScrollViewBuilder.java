// Stand-in for the toolkit's ScrollViewBuilder: sets up a scroll view and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ScrollViewBuilder {
    private final ScrollPaneBuilder pane;
    private Object key;

    ScrollViewBuilder(Control content) {
        this.pane = new ScrollPaneBuilder(null, "", content);
    }

    public ScrollViewBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public ScrollViewBuilder id(Object id) {
        return key(id);
    }

    public ScrollViewBuilder axis(ScrollAxis axis) {
        pane.scrollsVertically(axis == ScrollAxis.VERTICAL);
        return this;
    }

    public ScrollViewBuilder policy(ScrollPolicy policy) {
        pane.policy(policy);
        return this;
    }

    public ScrollViewBuilder scrollBarPolicy(ScrollBarPolicy policy) {
        pane.scrollBarPolicy(policy);
        return this;
    }

    /** Whether the content is at least as high as the view. */
    public ScrollViewBuilder fillViewport(boolean fill) {
        pane.fillViewport = fill;
        return this;
    }

    public ScrollViewBuilder fitToWidth(boolean fit) {
        pane.fitWidth(fit);
        return this;
    }

    public ScrollViewBuilder fillWidth(boolean fit) {
        return fitToWidth(fit);
    }

    public ScrollViewBuilder skin(SkinBinding<?> skin) {
        pane.skin(skin);
        return this;
    }

    public ScrollView build() {
        return new ScrollView(key, pane);
    }
}

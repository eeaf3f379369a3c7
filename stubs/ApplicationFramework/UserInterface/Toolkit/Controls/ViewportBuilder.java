// Stand-in for the toolkit's ViewportBuilder: sets up a viewport and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ViewportBuilder {
    private final ScrollPaneBuilder pane;
    private Object key;

    ViewportBuilder(Object key, ScrollPaneBuilder pane) {
        this.key = key;
        this.pane = pane;
    }

    public ViewportBuilder semantics(Object key) {
        this.key = key;
        return this;
    }

    public ViewportBuilder scrollPolicy(ScrollPolicy policy) {
        pane.policy(policy);
        return this;
    }

    public ViewportBuilder fitWidth(boolean fit) {
        pane.fitWidth(fit);
        return this;
    }

    public ViewportBuilder skin(SkinBinding<?> skin) {
        pane.skin(skin);
        return this;
    }

    public Viewport build() {
        return new Viewport(key, pane);
    }
}

// Stand-in for the toolkit's ScrollPaneBuilder: sets up a scroll pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ScrollPaneBuilder {
    Object key;
    final String title;
    final Control content;
    SkinBinding<?> skin;
    boolean fitWidth;
    boolean fitHeight;
    boolean focusable;
    boolean vertical = true;
    Control initialFocus;
    Control pinned;
    boolean fillViewport = true;

    ScrollPaneBuilder(Object key, String title, Control content) {
        this.key = key;
        this.title = title;
        this.content = Objects.requireNonNull(content, "content");
    }

    public ScrollPaneBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public ScrollPaneBuilder id(Object id) {
        return key(id);
    }

    public ScrollPaneBuilder setId(Object id) {
        return key(id);
    }

    public ScrollPaneBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public ScrollPaneBuilder scrollsVertically(boolean vertical) {
        this.vertical = vertical;
        return this;
    }

    /** Whether the content is as wide as the pane (and so never scrolls sideways). */
    public ScrollPaneBuilder fitWidth(boolean fit) {
        this.fitWidth = fit;
        return this;
    }

    public ScrollPaneBuilder fillsWidth(boolean fit) {
        return fitWidth(fit);
    }

    /** The same as {@link #policy}. */
    public ScrollPaneBuilder scrollPolicy(ScrollPolicy policy) {
        return policy(policy);
    }

    public ScrollPaneBuilder fitToWidth(boolean fit) {
        return fitWidth(fit);
    }

    public ScrollPaneBuilder setFitToWidth(boolean fit) {
        return fitWidth(fit);
    }

    /** Whether the pane is as high as its content, so that it does not scroll. */
    public ScrollPaneBuilder fitHeight(boolean fit) {
        this.fitHeight = fit;
        return this;
    }

    public ScrollPaneBuilder skin(SkinBinding<?> skin) {
        this.skin = skin;
        return this;
    }

    public ScrollPaneBuilder setSkin(SkinBinding<?> skin) {
        return skin(skin);
    }

    /** ScrollFit.CONTENT makes the pane as high as its content. */
    public ScrollPaneBuilder setFit(ScrollFit fit) {
        return fitHeight(fit == ScrollFit.CONTENT);
    }

    public ScrollPaneBuilder addStyle(SkinBinding<?> style) {
        return skin(style);
    }

    /** The control that takes the focus when the pane is first shown. */
    public ScrollPaneBuilder setInitialFocus(Control control) {
        this.initialFocus = control;
        return this;
    }

    /** When the scroll bar shows; the pane scrolls up and down whenever its content is higher. */
    public ScrollPaneBuilder policy(ScrollPolicy policy) {
        this.vertical = policy == ScrollPolicy.VERTICAL || policy == ScrollPolicy.AS_NEEDED;
        return this;
    }

    public ScrollPaneBuilder setScrollPolicy(ScrollPolicy policy) {
        return policy(policy);
    }

    public ScrollPaneBuilder scrollBarPolicy(ScrollBarPolicy policy) {
        this.vertical = policy == ScrollBarPolicy.AS_NEEDED;
        return this;
    }

    public ScrollPaneBuilder scrollBars(ScrollBarPolicy policy) {
        return scrollBarPolicy(policy);
    }

    /** A control kept in view above the scrolling content. */
    public ScrollPaneBuilder pin(Control control) {
        this.pinned = control;
        return this;
    }

    /** When the pane scrolls: as needed, like {@link #policy(ScrollPolicy)}. */
    public ScrollPaneBuilder scrollMode(ScrollMode mode) {
        this.vertical = mode == ScrollMode.AS_NEEDED;
        return this;
    }

    /** A header kept above the scrolling content. */
    public ScrollPaneBuilder header(Control header) {
        return pin(header);
    }

    public ScrollPane build() {
        return new ScrollPane(this);
    }
}

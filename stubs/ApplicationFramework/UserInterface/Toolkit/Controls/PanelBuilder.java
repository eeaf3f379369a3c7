// Stand-in for the toolkit's PanelBuilder: sets up a panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.List;

public class PanelBuilder {
    Object key;
    final String caption;
    final List<? extends Control> children;
    int columns = 1;
    boolean stretch;
    final boolean[] borders = new boolean[4];
    Alignment alignment;
    Control describedBy;
    boolean verticalCenter;
    int inset = 1;
    StyleKey<?> style;
    StyleKey<Integer> background;

    PanelBuilder(Object key, String caption, List<? extends Control> children) {
        this.key = key;
        this.caption = caption;
        this.children = List.copyOf(children);
    }

    public PanelBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public PanelBuilder setKey(Object key) {
        return key(key);
    }

    public PanelBuilder id(Object id) {
        return key(id);
    }

    /** The space between the panel's edge and its children, in pixels. */
    public PanelBuilder inset(int inset) {
        this.inset = Math.max(0, inset);
        return this;
    }

    /** Sets the children in a grid of {@code columns} columns. */
    public PanelBuilder columns(int columns) {
        this.columns = Math.max(1, columns);
        return this;
    }

    /** Whether each child is as wide as the panel. */
    public PanelBuilder setStretch(boolean stretch) {
        this.stretch = stretch;
        return this;
    }

    /** Which sides get a border line: top, right, bottom, left. */
    public PanelBuilder borders(boolean top, boolean right, boolean bottom, boolean left) {
        borders[0] = top;
        borders[1] = right;
        borders[2] = bottom;
        borders[3] = left;
        return this;
    }

    /** Where a child narrower than the panel sits. */
    public PanelBuilder alignment(Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** The control whose text describes the panel. */
    public PanelBuilder describedBy(Control description) {
        this.describedBy = description;
        return this;
    }

    /** The theme style of the panel's text. */
    public PanelBuilder style(StyleKey<?> style) {
        this.style = style;
        return this;
    }

    /** The theme colour (an ARGB value) the panel is filled with. */
    public PanelBuilder background(StyleKey<Integer> background) {
        this.background = background;
        return this;
    }

    /** FILL stretches each child across the panel. */
    public PanelBuilder sizing(SizePolicy policy) {
        this.stretch = policy.fills();
        return this;
    }

    public PanelBuilder sizePolicy(SizePolicy policy) {
        return sizing(policy);
    }

    /** JUSTIFY CENTER centres each child across the panel. */
    public PanelBuilder setJustify(Justify justify) {
        return alignment(justify == Justify.CENTER ? Alignment.CENTER : Alignment.START);
    }

    /** Where the children sit along the panel's height. */
    public PanelBuilder setAlign(Align align) {
        this.verticalCenter = align == Align.CENTER;
        return this;
    }

    /** FILL stretches each child across the panel. */
    public PanelBuilder horizontalFit(HorizontalFit fit) {
        return setStretch(fit == HorizontalFit.FILL);
    }

    /** NONE keeps each child at its own width. */
    public PanelBuilder fill(FillMode mode) {
        return setStretch(mode != FillMode.NONE);
    }

    public Panel build() {
        return new Panel(this);
    }
}

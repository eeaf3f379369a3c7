// Stand-in for the toolkit's FlowPanelBuilder: sets a flow panel's key, policy and spacings, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class FlowPanelBuilder {
    private final List<Control> children;
    private Object key;
    private Object visibilityPolicy;
    private int spacing;
    private int rowSpacing;

    FlowPanelBuilder(List<? extends Control> children) {
        this.children = List.copyOf(children);
    }

    public FlowPanelBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    /** The policy the panel's children are shown and hidden by. */
    public FlowPanelBuilder visibilityPolicy(Object policy) {
        visibilityPolicy = policy;
        return this;
    }

    /** The gap between children in a row. */
    public FlowPanelBuilder spacing(int gap) {
        spacing = Math.max(0, gap);
        return this;
    }

    /** The gap between rows. */
    public FlowPanelBuilder rowSpacing(int gap) {
        rowSpacing = Math.max(0, gap);
        return this;
    }

    public FlowPanel build() {
        return new FlowPanel(key, children, spacing, rowSpacing, visibilityPolicy);
    }
}

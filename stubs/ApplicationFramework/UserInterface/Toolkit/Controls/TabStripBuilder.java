// Stand-in for the toolkit's TabStripBuilder: sets up a tab strip and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class TabStripBuilder {
    final Object key;
    final String title;
    final List<? extends TabItem> tabs;
    final Object selectedKey;
    private int gap;
    int visibleTabs = Integer.MAX_VALUE;
    private TabAlignment alignment = TabAlignment.START;
    private TabPlacement placement = TabPlacement.START;
    private TabStyle style;

    TabStripBuilder(Object key, String title, List<? extends TabItem> tabs, Object selectedKey) {
        this.key = key;
        this.title = title;
        this.tabs = List.copyOf(tabs);
        this.selectedKey = selectedKey;
    }

    /** The space between two tabs. */
    public TabStripBuilder gap(int gap) {
        this.gap = Math.max(0, gap);
        return this;
    }

    /** How many tabs, from the first, the strip shows. */
    public TabStripBuilder visibleTabs(int count) {
        this.visibleTabs = Math.max(0, count);
        return this;
    }

    public TabStripBuilder alignment(TabAlignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TabStripBuilder placement(TabPlacement placement) {
        this.placement = placement;
        return this;
    }

    public TabStripBuilder style(TabStyle style) {
        this.style = style;
        return this;
    }

    public TabStrip build() {
        return new TabStrip(key, title, tabs, selectedKey, spacing(), visibleTabs, alignEnd());
    }

    int spacing() {
        return style == TabStyle.COMPACT ? Math.min(gap, 2) : gap;
    }

    boolean alignEnd() {
        return alignment != TabAlignment.START;
    }
}

// Stand-in for the toolkit's TabBar: a row of tabs, one of them selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class TabBar extends TabStrip {
    TabBar(Object key, String title, List<? extends TabItem> tabs, Object selectedKey,
           int gap, int visibleTabs, boolean alignEnd) {
        super(key, title, tabs, selectedKey, gap, visibleTabs, alignEnd);
    }

    /** Hides TabStrip's builder: the tabs are the bar's items. */
    @SuppressWarnings("unchecked")
    public static TabBarBuilder builder(Object key, String title, List<?> tabs, Object selectedKey) {
        return new TabBarBuilder(key, title, (List<? extends TabItem>) tabs, selectedKey);
    }
}

// Stand-in for the toolkit's TabBar builder: sets up a tab bar and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class TabBarBuilder extends TabStripBuilder {
    TabBarBuilder(Object key, String title, List<? extends TabItem> tabs, Object selectedKey) {
        super(key, title, tabs, selectedKey);
    }

    @Override
    public TabBar build() {
        return new TabBar(key, title, tabs, selectedKey, spacing(), visibleTabs, alignEnd());
    }
}

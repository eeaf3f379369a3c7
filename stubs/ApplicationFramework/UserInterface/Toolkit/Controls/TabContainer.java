// Stand-in for the toolkit's TabContainer: a tab strip above the page of the selected tab
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class TabContainer extends TabView {
    public TabContainer(Object key, String title, TabStrip strip, List<? extends TabItem> pages) {
        super(key, title, strip, pages);
    }

    /** Selects the tab of {@code key}. */
    public void select(Object key) {
        selectKey(key);
    }
}

// Stand-in for the toolkit's TabPane: a tab strip above the page of the selected tab
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;

import java.util.List;

public class TabPane extends TabView {
    public TabPane(Object key, String title, TabStrip strip, List<? extends TabItem> pages) {
        super(key, title, strip, pages);
    }

    public ControlKey getSelectedTab() {
        return StandInKeys.controlKey(getStrip().getSelectedKey());
    }

    public void addSelectionListener(TabSelectionListener listener) {
        getStrip().addSelectionListener(listener);
    }

    /** Selects the tab at {@code index} of the strip. */
    public void selectTab(int index) {
        selectKey(getStrip().getTabs().get(index).rawKey());
    }
}

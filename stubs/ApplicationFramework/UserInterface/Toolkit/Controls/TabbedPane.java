// Stand-in for the toolkit's TabbedPane: a tab strip above the page of the selected tab
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public class TabbedPane extends TabView {
    public TabbedPane(Object key, String title, TabStrip strip, List<? extends TabItem> pages) {
        super(key, title, strip, pages);
    }

    /** Retitles the tab of the page {@code key} when the batch commits. */
    public void setPageTitle(UpdateBatch batch, Object key, String title) {
        Objects.requireNonNull(title, "title");
        batch.add(() -> {
            for (TabItem tab : getStrip().getTabs()) {
                if (StandInKeys.same(tab.rawKey(), key)) {
                    tab.setLabel(title);
                }
            }
            getStrip().invalidate();
        });
    }
}

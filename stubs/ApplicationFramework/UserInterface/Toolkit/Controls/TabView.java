// Stand-in for the toolkit's TabView: a tab strip above the page of the selected tab
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

public class TabView extends Widget {
    private final TabStrip strip;
    private final List<TabItem> pages;

    /** A view named {@code title}: {@code strip} on top, then the page whose key the strip selects. */
    public TabView(Object key, String title, TabStrip strip, List<? extends TabItem> pages) {
        super(key, title, null);
        this.strip = strip;
        this.pages = List.copyOf(pages);
        List<Control> children = new ArrayList<>();
        children.add(strip);
        for (TabItem page : this.pages) {
            if (page.content() != null) {
                children.add(page.content());
            }
        }
        setChildren(children);
        strip.addSelectionListener(event -> showSelected());
        showSelected();
    }

    /** A tab view takes the height its parent has left for it. */
    @Override
    protected boolean fillsAvailableSpace() {
        return true;
    }

    public TabStrip getStrip() {
        return strip;
    }

    public List<TabItem> getPages() {
        return pages;
    }

    /** Shows the page of the strip's selected tab and hides the others. */
    void showSelected() {
        for (TabItem page : pages) {
            Control content = page.content();
            if (content != null) {
                content.setVisible(StandInKeys.same(page.rawKey(), strip.getSelectedKey()));
            }
        }
        invalidate();
    }

    /** Selects the tab of {@code key}, as a click on it would. */
    void selectKey(Object key) {
        for (TabItem tab : strip.getTabs()) {
            if (StandInKeys.same(tab.rawKey(), key)) {
                strip.choose(tab);
            }
        }
        showSelected();
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size head = strip.desiredSize(context, constraints);
        int width = head.width();
        int height = 0;
        for (TabItem page : pages) {
            if (page.content() != null) {
                // A hidden page is measured too, so the view keeps its size whichever tab is chosen.
                Size s = page.content().measure(context, Constraints.unbounded());
                width = Math.max(width, s.width());
                height = Math.max(height, s.height());
            }
        }
        return constraints.constrain(width, (long) head.height() + height);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        int head = strip.desiredSize(context, Constraints.atMost(bounds().width(), bounds().height())).height();
        strip.layout(new Rect(bounds().x(), bounds().y(), bounds().width(), head), context);
        Rect body = new Rect(bounds().x(), bounds().y() + head, bounds().width(), Math.max(0, bounds().height() - head));
        for (TabItem page : pages) {
            Control content = page.content();
            if (content == null) {
                continue;
            }
            if (content.isVisible()) {
                content.layout(body, context);
            } else {
                content.clearLayout();
            }
        }
    }
}

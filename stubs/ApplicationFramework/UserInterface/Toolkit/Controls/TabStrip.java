// Stand-in for the toolkit's TabStrip: a row of tabs, one of them selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TabStrip extends Widget {
    private static final int TAB_PADDING = 12;

    private final List<TabItem> tabs;
    private final List<TabSelectionListener> listeners = new ArrayList<>();
    private final int gap;
    private final int visibleTabs;
    private final boolean alignEnd;
    private Object selectedKey;

    /** A strip named {@code title} of {@code tabs}, with the tab of {@code selectedKey} selected. */
    public TabStrip(Object key, String title, List<? extends TabItem> tabs, Object selectedKey) {
        this(key, title, tabs, selectedKey, 0, Integer.MAX_VALUE, false);
    }

    TabStrip(Object key, String title, List<? extends TabItem> tabs, Object selectedKey,
             int gap, int visibleTabs, boolean alignEnd) {
        super(key, title, null);
        this.tabs = List.copyOf(tabs);
        this.gap = gap;
        this.visibleTabs = visibleTabs;
        this.alignEnd = alignEnd;
        select(selectedKey);
    }

    /** A builder of a strip of tabs given as tab items or as tab controls (each becomes the item of its key and text). */
    public static TabStripBuilder builder(Object key, String title, List<?> tabs, Object selectedKey) {
        List<TabItem> items = new java.util.ArrayList<>(tabs.size());
        for (Object tab : tabs) {
            items.add(tab instanceof TabControl control
                    ? new TabItem(control.identityObject(), control.getText(), control.getAccessibleName())
                    : (TabItem) tab);
        }
        return new TabStripBuilder(key, title, items, selectedKey);
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    public void addSelectionListener(TabSelectionListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** Selects the tab of {@code key} without telling the listeners; unknown keys are ignored. */
    public void select(Object key) {
        for (TabItem tab : tabs) {
            if (StandInKeys.same(tab.rawKey(), key)) {
                selectedKey = tab.rawKey();
            }
        }
        for (TabItem tab : tabs) {
            tab.setSelected(tab.rawKey() == selectedKey);
        }
        invalidate();
    }

    /** Selects a tab as the user does: the listeners hear of it when the selection changes. */
    void choose(TabItem tab) {
        if (tab.isDisabled() || tab.rawKey() == selectedKey) {
            return;
        }
        Object previous = selectedKey;
        select(tab.rawKey());
        TabSelectionEvent event = new TabSelectionEvent(tab.rawKey(), previous);
        for (TabSelectionListener listener : List.copyOf(listeners)) {
            listener.tabSelected(event);
        }
    }

    private List<TabItem> shownTabs() {
        return tabs.subList(0, Math.min(tabs.size(), visibleTabs));
    }

    private static int tabWidth(TabItem tab) {
        return TextSupport.measure(tab.getLabel()).width() + 2 * TAB_PADDING;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        long width = 0;
        for (TabItem tab : shownTabs()) {
            width += tabWidth(tab) + gap;
        }
        return constraints.constrain(Math.max(0, width - gap), TextSupport.lineHeight() + TAB_PADDING);
    }

    /** Lays the tabs out left to right (or flush right), each as wide as its label. */
    @Override
    protected void onLayout(LayoutContext context) {
        List<TabItem> shown = shownTabs();
        int total = 0;
        for (TabItem tab : shown) {
            total += tabWidth(tab) + gap;
        }
        total = Math.max(0, total - gap);
        int left = bounds().x() + (alignEnd ? Math.max(0, bounds().width() - total) : 0);
        for (TabItem tab : tabs) {
            tab.setBounds(new Rect(0, 0, 0, 0));
        }
        // Tabs wider together than the strip share its width, so none is pushed past its edge.
        double scale = total > bounds().width() && total > 0 ? (double) bounds().width() / total : 1.0;
        for (TabItem tab : shown) {
            int width = (int) (tabWidth(tab) * scale);
            tab.setBounds(new Rect(left, bounds().y(), width, bounds().height()));
            left += width + gap;
        }
    }

    /** A press on a tab selects it. */
    @Override
    protected EventResult onPointerPress(int px, int py) {
        if (!isEnabled()) {
            return EventResult.IGNORED;
        }
        for (TabItem tab : shownTabs()) {
            if (tab.bounds().contains(px, py)) {
                choose(tab);
                return EventResult.HANDLED;
            }
        }
        return EventResult.IGNORED;
    }

    /** Draws each tab's label, the selected one underlined. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        for (TabItem tab : shownTabs()) {
            Rect r = tab.bounds();
            java.awt.Shape clip = g.getClip();
            g.clipRect(r.x(), r.y(), r.width(), r.height());
            TextSupport.draw(g, tab.getLabel(), r.x() + TAB_PADDING, r.y() + TAB_PADDING / 2);
            g.setClip(clip);
            if (tab.isSelected()) {
                g.fillRect(r.x(), r.y() + r.height() - 2, r.width(), 2);
            }
        }
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }
}

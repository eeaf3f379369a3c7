// Stand-in for the toolkit's Menu: a list of items, one per line, that the user picks from
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class Menu extends Widget {
    private static final int PADDING = 4;

    private final List<MenuItem> items;
    private final boolean checkable;
    private final List<Consumer<MenuSelection>> listeners = new ArrayList<>();
    private Object selectedKey;

    Menu(Object key, String title, List<MenuItem> items, Object selectedKey, boolean checkable) {
        super(key, title, null);
        this.items = List.copyOf(items);
        this.selectedKey = selectedKey;
        this.checkable = checkable;
    }

    public static MenuBuilder builder(Object key, String title, List<? extends MenuItem> items) {
        return new MenuBuilder(key, title, items);
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    /** Who hears of each item the user picks. */
    public void addSelectionListener(Consumer<MenuSelection> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    private int rowHeight() {
        return TextSupport.lineHeight() + PADDING;
    }

    private TapListener tapListener;

    /** The one listener that every tap on the menu goes to; it hands the tap on to {@link #handle}. */
    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    /** Picks the item under the tap, if any: it becomes the selected one and the listeners hear of it. */
    public void handle(MenuEvent tap) {
        int index = (tap.y() - bounds().y()) / rowHeight();
        if (!isEnabled() || index < 0 || index >= items.size()) {
            return;
        }
        MenuItem item = items.get(index);
        selectedKey = item.key();
        invalidate();
        MenuSelection selection = new MenuSelection(item.key());
        for (Consumer<MenuSelection> listener : List.copyOf(listeners)) {
            listener.accept(selection);
        }
    }

    @Override
    protected EventResult onPointerPress(int x, int y) {
        TapListener told = tapListener;
        if (told != null) {
            told.tapped(new MenuEvent(x, y));
        } else {
            handle(new MenuEvent(x, y));
        }
        return EventResult.HANDLED;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = 0;
        for (MenuItem item : items) {
            width = Math.max(width, TextSupport.measure(item.getLabel()).width());
        }
        return constraints.constrain(width + 4L * PADDING + 12, (long) items.size() * rowHeight());
    }

    /** Draws one item a line, a check mark before the selected one when the menu is checkable. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        for (int i = 0; i < items.size(); i++) {
            int top = r.y() + i * rowHeight();
            MenuItem item = items.get(i);
            boolean selected = StandInKeys.same(item.key(), selectedKey);
            if (selected && checkable) {
                g.drawString("\u2713", r.x() + PADDING, top + PADDING / 2 + g.getFontMetrics().getAscent());
            } else if (selected) {
                g.drawRect(r.x(), top, Math.max(0, r.width() - 1), rowHeight() - 1);
            }
            TextSupport.draw(g, item.getLabel(), r.x() + 2 * PADDING + 12, top + PADDING / 2);
        }
    }
}

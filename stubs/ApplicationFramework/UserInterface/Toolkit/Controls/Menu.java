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

    /** The menu items; an option item among them (a row its skin draws) stands in a menu item's place. */
    private final List<Object> items;
    private final boolean checkable;
    private final List<Consumer<MenuSelection>> listeners = new ArrayList<>();
    private Object selectedKey;

    Menu(Object key, String title, List<MenuItem> items, Object selectedKey, boolean checkable) {
        super(key, title, null);
        this.items = List.<Object>copyOf(items);
        this.selectedKey = selectedKey;
        this.checkable = checkable;
    }

    public static MenuBuilder builder(Object key, String title, List<? extends MenuItem> items) {
        return new MenuBuilder(key, title, items);
    }

    @SuppressWarnings("unchecked")
    public List<MenuItem> getItems() {
        return (List<MenuItem>) (List<?>) items;
    }

    private static ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey keyOf(Object item) {
        return item instanceof MenuItem menuItem ? menuItem.key() : ((Control) item).getKey();
    }

    private static String labelOf(Object item) {
        return item instanceof MenuItem menuItem ? menuItem.getLabel() : "";
    }

    /** The skin that draws an option item's row, or null for an item drawn as its label. */
    private static ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CustomSkin skinOf(Object item) {
        return item instanceof OptionItem option && option.getDecoration() != null
                && option.getDecoration().skin() instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CustomSkin skin
                ? skin : null;
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    /** Who hears of each item the user picks. */
    public void addSelectionListener(Consumer<MenuSelection> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** One line an item; two (a title and the line beneath it) where option rows are drawn by their skins. */
    private int rowHeight() {
        boolean rows = items.stream().anyMatch(item -> skinOf(item) != null);
        return rows ? 2 * TextSupport.lineHeight() + 4 * PADDING : TextSupport.lineHeight() + PADDING;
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
        Object item = items.get(index);
        selectedKey = keyOf(item);
        invalidate();
        MenuSelection selection = new MenuSelection(keyOf(item));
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
        for (Object item : items) {
            width = Math.max(width, TextSupport.measure(labelOf(item)).width());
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
            Object item = items.get(i);
            boolean selected = StandInKeys.same(keyOf(item), selectedKey);
            if (selected && checkable) {
                g.drawString("\u2713", r.x() + PADDING, top + PADDING / 2 + g.getFontMetrics().getAscent());
            } else if (selected) {
                g.drawRect(r.x(), top, Math.max(0, r.width() - 1), rowHeight() - 1);
            }
            ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CustomSkin skin = skinOf(item);
            if (skin != null) {
                // The option's row is drawn by its skin, in the place of the item's label.
                SkinnedControl place = new SkinnedControl(keyOf(item), "", null) {
                };
                place.setBounds(r.x() + 2 * PADDING + 12, top, Math.max(0, r.width() - 2 * PADDING - 12), rowHeight());
                skin.paintControl(place, context,
                        new ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour(0xFF000000));
                g.setFont(TextSupport.DEFAULT_FONT);
                continue;
            }
            TextSupport.draw(g, labelOf(item), r.x() + 2 * PADDING + 12, top + PADDING / 2);
        }
    }
}

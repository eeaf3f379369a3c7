// Stand-in for the toolkit's PopupMenu: the items of a popup menu and the popup they show in
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public class PopupMenu implements MenuView {
    private final PopupId id;
    private final List<MenuItem> items;

    public PopupMenu(PopupId id, List<? extends MenuItem> items) {
        this.id = Objects.requireNonNull(id, "id");
        this.items = List.copyOf(items);
    }

    public PopupId getId() {
        return id;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    private static java.awt.Component host;
    private static int x;
    private static int y;
    private static Runnable afterPick = () -> { };

    /** Where the context menu being asked for opens: the window's component and the pointer. */
    static void placeAt(java.awt.Component where, int atX, int atY, Runnable then) {
        host = where;
        x = atX;
        y = atY;
        afterPick = then;
    }

    /** Shows the menu where the context menu was asked for; picking an item runs it. */
    public void show() {
        if (host != null) {
            ContextMenuRegion.popupOf(items, afterPick).show(host, x, y);
        }
    }
}

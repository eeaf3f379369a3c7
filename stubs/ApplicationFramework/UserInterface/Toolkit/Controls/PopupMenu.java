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
}

// Stand-in for the toolkit's ContextMenu: a context menu, known by its key, and its entries
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public record ContextMenu(Object key, List<MenuEntry> items) implements CellControl {
    public ContextMenu {
        items = List.copyOf(items);
    }
}

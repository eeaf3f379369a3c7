// Stand-in for the toolkit's ContextPopup: a popup menu, known by its key, and its entries
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public record ContextPopup(PopupKey key, List<MenuEntry> items) {
    public ContextPopup {
        Objects.requireNonNull(key, "key");
        items = List.copyOf(items);
    }
}

package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * What the toolbar shows at one moment: the name of the toolbar group and the state of each
 * button, in strip order.
 */
record ToolbarContent(String openingName, List<ItemState> items) {

    ToolbarContent {
        Objects.requireNonNull(openingName, "openingName");
        items = List.copyOf(items);
    }

    String getOpeningName() {
        return openingName;
    }

    List<ItemState> getItems() {
        return items;
    }

    /**
     * The state of the named item.
     *
     * @throws IllegalArgumentException when the content describes no such item
     */
    ItemState getItem(String name) {
        for (ItemState item : items) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        throw new IllegalArgumentException("the toolbar content describes no item " + name);
    }
}

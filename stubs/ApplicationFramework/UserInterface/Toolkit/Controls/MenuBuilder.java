// Stand-in for the toolkit's MenuBuilder: sets up a menu and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class MenuBuilder {
    private final Object key;
    private final String title;
    private final List<MenuItem> items;
    private Object selectedKey;
    private boolean checkable;

    MenuBuilder(Object key, String title, List<? extends MenuItem> items) {
        this.key = key;
        this.title = title;
        this.items = List.copyOf(items);
    }

    /** The item selected at first. */
    public MenuBuilder selected(Object key) {
        this.selectedKey = key;
        return this;
    }

    /** Marks the selected item with a check mark. */
    public MenuBuilder checkable() {
        this.checkable = true;
        return this;
    }

    public Menu build() {
        return new Menu(key, title, items, selectedKey, checkable);
    }
}

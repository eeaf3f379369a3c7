// Stand-in for the toolkit's ChatList: a list of a chat's entries (or other rows), one control an entry, top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;

/** {@code T} is the kind of row the list shows. */
public class ChatList<T> extends ListControl {
    public ChatList(Object key, String name, List<? extends Control> entries) {
        super(key, name, entries, 0, Map.of(), null);
    }
}

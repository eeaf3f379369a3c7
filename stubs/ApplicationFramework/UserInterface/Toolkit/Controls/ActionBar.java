// Stand-in for the toolkit's ActionBar: the bar of a window's action buttons, packed against its right end
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ActionBar extends ButtonBar {
    public ActionBar(Object key, List<? extends Control> actions) {
        super(key, actions, null);
    }
}

// Stand-in for the toolkit's panel controller
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** Controls a panel: its title, its actions, its value and its refresh. */
public interface PanelController {

    String title();

    void refresh();

    void onRefresh();

    List<ControlAction> children();

    void setValue(Object value);

    Object getValue();
}

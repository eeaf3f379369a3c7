// Stand-in for the toolkit's side panel
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A side panel: its title, its controls, its value and its updates. */
public interface SidePanel {

    String title();

    List<Control> children();

    void update();

    void onRefresh();

    void reset();

    void fail(Throwable failure);

    void acceptValue(Object value);

    Object currentValue();
}

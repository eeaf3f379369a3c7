// Stand-in for the toolkit's control container (a presenter holding controls)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A presenter that holds controls: its title, its controls, its value and its refresh. */
public interface ControlContainer {

    String title();

    void refresh();

    void onRefresh();

    List<Control> children();

    void setValue(Object value);

    Object view();
}

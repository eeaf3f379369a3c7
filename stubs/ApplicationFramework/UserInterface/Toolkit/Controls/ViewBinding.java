// Stand-in for the toolkit's view binding of a panel presenter
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A presenter bound to a view: its title, its view and value, and its refresh. */
public interface ViewBinding {

    String title();

    void refresh();

    void onRefresh();

    void onUpdate();

    void setValue(Object value);

    Object view();
}

// Stand-in for the toolkit's SelectionListener: called when the user selects another option
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface SelectionListener {
    void selectionChanged(SelectionEvent event);
}

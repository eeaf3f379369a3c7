// Stand-in for the virtual controls' SelectionHandler: hears that the selected row of a virtual view changed
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface SelectionHandler {
    void selectionChanged(SelectionEvent event);
}

// Stand-in for the toolkit's RowSelectionListener: called when the user selects a row of a list
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface RowSelectionListener {
    void rowSelected(RowSelectionEvent event);
}

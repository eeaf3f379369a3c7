// Stand-in for the virtual controls' RowSelectionListener: hears that a row was selected
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface RowSelectionListener {
    void rowSelected(RowSelectionEvent event);
}

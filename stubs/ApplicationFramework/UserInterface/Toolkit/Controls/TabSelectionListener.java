// Stand-in for the toolkit's TabSelectionListener: called when the user selects a tab
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface TabSelectionListener {
    void tabSelected(TabSelectionEvent event);
}

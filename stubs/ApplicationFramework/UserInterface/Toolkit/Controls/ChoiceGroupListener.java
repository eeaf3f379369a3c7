// Stand-in for the toolkit's ChoiceGroupListener: told when the selection of a choice group changes
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ChoiceGroupListener {
    void selectionChanged(ChoiceGroup group, ChoiceSelection selection);
}

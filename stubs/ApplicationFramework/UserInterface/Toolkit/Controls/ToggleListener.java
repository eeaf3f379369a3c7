// Stand-in for the toolkit's ToggleListener: called when the user switches a toggle
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ToggleListener {
    void toggled(ToggleEvent event);
}

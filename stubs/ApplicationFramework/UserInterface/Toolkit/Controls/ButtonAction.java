// Stand-in for the toolkit's ButtonAction: what a button runs when it is pressed
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ButtonAction {
    void onAction(ButtonEvent event);
}

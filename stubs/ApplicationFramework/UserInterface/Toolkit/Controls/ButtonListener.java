// Stand-in for the toolkit's ButtonListener: a listener told when a button is pressed
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ButtonListener {
    void buttonPressed(ButtonEvent event);
}

// Stand-in for the toolkit's CheckListener: told when a check box is toggled
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface CheckListener {
    void checkChanged(CheckEvent event);
}

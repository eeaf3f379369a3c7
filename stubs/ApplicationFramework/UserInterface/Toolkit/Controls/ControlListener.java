// Stand-in for the toolkit's ControlListener: told when a control it listens to changes
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ControlListener {
    void controlChanged(Control control);
}

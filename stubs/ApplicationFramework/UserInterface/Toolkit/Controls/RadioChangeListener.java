// Stand-in for the toolkit's RadioChangeListener: called when the user picks another radio option
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface RadioChangeListener {
    void radioChanged(RadioChangeEvent event);
}

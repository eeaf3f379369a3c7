// Stand-in for the toolkit's TapListener: called when the user taps (clicks) a menu
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface TapListener {
    void tapped(MenuEvent event);
}

// Stand-in for the toolkit's ClickHandler: what a button runs when it is clicked
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ClickHandler {
    void onClick(ClickEvent event);
}

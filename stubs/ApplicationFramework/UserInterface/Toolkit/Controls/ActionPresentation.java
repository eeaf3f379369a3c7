// Stand-in for the toolkit's ActionPresentation: how a view's actions are presented (as buttons, menu items), for binding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ActionPresentation {
}

// Stand-in for the toolkit's MenuView: a menu as a view shows it (a popup menu is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A menu that a view opens, such as a popup menu. */
public interface MenuView {
}

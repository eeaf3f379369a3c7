// Stand-in for the toolkit's WindowProperties
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WindowProperties {
}

// Stand-in for the toolkit's Viewport
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Viewport {
}

// Stand-in for the toolkit's IconDescriptor
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class IconDescriptor {
}

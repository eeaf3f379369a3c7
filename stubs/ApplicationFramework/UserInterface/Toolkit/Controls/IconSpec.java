// Stand-in for the toolkit's IconSpec
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class IconSpec {
}

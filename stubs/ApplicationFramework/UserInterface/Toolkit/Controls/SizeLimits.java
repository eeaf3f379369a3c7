// Stand-in for the toolkit's SizeLimits
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SizeLimits {
}

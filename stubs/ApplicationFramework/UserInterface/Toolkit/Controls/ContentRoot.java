// Stand-in for the toolkit's ContentRoot
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentRoot {
}

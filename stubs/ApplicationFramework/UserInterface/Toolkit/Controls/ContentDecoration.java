// Stand-in for the toolkit's ContentDecoration
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentDecoration {
}

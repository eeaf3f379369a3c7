// Stand-in for the toolkit's ContentHost
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentHost {
}

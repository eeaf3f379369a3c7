// Stand-in for the toolkit's SelectionHost
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SelectionHost {
}

// Stand-in for the toolkit's ActionPresentation
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionPresentation {
}

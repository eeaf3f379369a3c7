// Stand-in for NavigationIntent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class NavigationIntent {
}

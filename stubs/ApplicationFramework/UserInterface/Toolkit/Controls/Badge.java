// Stand-in for the toolkit's Badge
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Badge {
}

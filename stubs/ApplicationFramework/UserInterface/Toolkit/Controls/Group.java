// Stand-in for the toolkit's Group
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Group {
}

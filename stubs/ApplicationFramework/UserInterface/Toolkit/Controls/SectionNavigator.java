// Stand-in for the toolkit's SectionNavigator
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionNavigator {
}

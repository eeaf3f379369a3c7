// Stand-in for the toolkit's SectionNavigatorBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionNavigatorBuilder {
}

// Stand-in for the toolkit's Section
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Section {
}

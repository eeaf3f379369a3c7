// Stand-in for the toolkit's TabPart
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TabPart {
}

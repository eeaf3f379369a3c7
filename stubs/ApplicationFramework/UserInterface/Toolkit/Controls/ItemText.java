// Stand-in for the toolkit's ItemText
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ItemText {
}

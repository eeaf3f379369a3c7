// Stand-in for the toolkit's MessageArea
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageArea {
}

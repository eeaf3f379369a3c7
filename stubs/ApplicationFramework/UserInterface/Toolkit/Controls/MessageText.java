// Stand-in for the toolkit's MessageText
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageText {
}

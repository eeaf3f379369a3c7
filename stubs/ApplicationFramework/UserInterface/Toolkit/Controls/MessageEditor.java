// Stand-in for the toolkit's MessageEditor
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageEditor {
}

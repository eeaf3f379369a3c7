// Stand-in for the toolkit's ButtonRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ButtonRow {
}

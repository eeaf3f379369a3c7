// Stand-in for the toolkit's DateChange
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DateChange {
}

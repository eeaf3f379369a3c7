// Stand-in for the toolkit's DatePicker
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DatePicker {
}

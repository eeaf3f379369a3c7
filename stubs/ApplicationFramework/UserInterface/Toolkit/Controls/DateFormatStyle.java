// Stand-in for the toolkit's DateFormatStyle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DateFormatStyle {
}

// Stand-in for the toolkit's DateFormatter
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DateFormatter {
}

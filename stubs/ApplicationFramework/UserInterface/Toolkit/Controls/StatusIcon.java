// Stand-in for the toolkit's StatusIcon
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StatusIcon {
}

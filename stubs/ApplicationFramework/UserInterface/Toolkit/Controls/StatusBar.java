// Stand-in for the toolkit's StatusBar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StatusBar {
}

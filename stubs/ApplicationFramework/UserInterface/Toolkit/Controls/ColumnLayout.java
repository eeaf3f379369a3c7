// Stand-in for the toolkit's ColumnLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ColumnLayout {
}

// Stand-in for the toolkit's Table
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Table {
}

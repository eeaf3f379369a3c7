// Stand-in for the toolkit's Columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Columns {
}

// Stand-in for the toolkit's SingleChildColumn
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SingleChildColumn {
}

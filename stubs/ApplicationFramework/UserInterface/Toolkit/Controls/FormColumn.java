// Stand-in for the toolkit's FormColumn
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormColumn {
}

// Stand-in for the toolkit's FormRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormRow {
}

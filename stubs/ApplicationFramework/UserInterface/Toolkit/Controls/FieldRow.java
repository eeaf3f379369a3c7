// Stand-in for the toolkit's FieldRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FieldRow {
}

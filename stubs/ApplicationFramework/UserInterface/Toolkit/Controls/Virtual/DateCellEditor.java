// Stand-in for DateCellEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class DateCellEditor {
}

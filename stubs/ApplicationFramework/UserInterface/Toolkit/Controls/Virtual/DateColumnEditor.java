// Stand-in for DateColumnEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class DateColumnEditor {
}

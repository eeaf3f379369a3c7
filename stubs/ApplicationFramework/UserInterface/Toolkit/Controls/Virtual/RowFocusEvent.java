// Stand-in for RowFocusEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowFocusEvent {
}

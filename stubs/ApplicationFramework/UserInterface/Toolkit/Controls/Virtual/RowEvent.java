// Stand-in for RowEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowEvent {
}

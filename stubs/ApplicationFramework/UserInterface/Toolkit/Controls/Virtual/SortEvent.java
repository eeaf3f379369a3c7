// Stand-in for SortEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class SortEvent {
}

// Stand-in for ViewportEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ViewportEvent {
}

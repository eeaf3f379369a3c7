// Stand-in for ControlEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ControlEvent {
}

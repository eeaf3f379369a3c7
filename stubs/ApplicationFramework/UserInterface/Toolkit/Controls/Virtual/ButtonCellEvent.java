// Stand-in for ButtonCellEvent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ButtonCellEvent {
}

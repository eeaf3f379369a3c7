// Stand-in for ControlEventHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ControlEventHandler {
}

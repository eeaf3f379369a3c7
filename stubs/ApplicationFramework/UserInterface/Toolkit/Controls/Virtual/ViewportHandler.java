// Stand-in for ViewportHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ViewportHandler {
}

// Stand-in for ViewportReceiver
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ViewportReceiver {
}

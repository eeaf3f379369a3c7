// Stand-in for ViewportIntent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ViewportIntent {
}

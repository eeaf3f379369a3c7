// Stand-in for WindowListener
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowListener {
}

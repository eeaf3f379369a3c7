// Stand-in for Viewport
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class Viewport {
}

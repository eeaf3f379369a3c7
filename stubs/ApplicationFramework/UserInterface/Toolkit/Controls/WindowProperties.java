// Stand-in for the toolkit's WindowProperties: what a window hands its content when it binds it: its canvas
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface WindowProperties {
    /** The canvas of the window's surface. */
    Canvas canvas();
}

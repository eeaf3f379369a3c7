// Stand-in for the desktop toolkit's DisplayTransform: how a window's content is mapped to the display
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** A transform from content to display; the window request carries it for its content. */
public interface DisplayTransform {
}

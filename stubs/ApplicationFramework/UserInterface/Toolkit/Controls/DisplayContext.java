// Stand-in for the toolkit's display context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a presenter is shown in. */
public interface DisplayContext extends WindowHandle {
}

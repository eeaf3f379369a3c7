// Stand-in for the toolkit's ToolkitWindow: a shown window as its content sees it, with the host of its background tasks
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ToolkitWindow extends WindowContent {
    /** Runs the window's slow work off the event thread. */
    TaskHost getTasks();
}

// Stand-in for the desktop toolkit's CloseHandler: what handles a window's close requests
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** A close handler hears of close requests as a {@link CloseRequestListener}. */
public interface CloseHandler {
}

// Stand-in for the desktop toolkit's CloseRequestListener: hears that the user asks to close a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface CloseRequestListener extends CloseHandler {
    /** Answers with {@link CloseRequest#accept()} or {@link CloseRequest#veto()}, now or later. */
    void closeRequested(DesktopWindow window, CloseRequest request);
}

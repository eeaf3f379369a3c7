// Stand-in for the toolkit's ControlWindow: a window of controls, its lifecycle and its input state
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ControlWindow {
    ContentLifecycle state();

    GestureState inputState();

    /** Moves the focus as asked, on the window's event thread; the run completes once it has moved. */
    Execution submit(FocusRequest request);
}

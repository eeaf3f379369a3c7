// Stand-in for the desktop toolkit's DesktopIntegration: how the program meets the desktop (automation of its windows)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DesktopIntegration extends DesktopPane, DesktopContext {
    /**
     * Shows the desktop's dialog for the task the callback follows, then tells the callback how it
     * ended, on the event thread; the stand-in has no such dialog and reports success.
     */
    default void showDialog(BoardGamesCore.engine.session.EngineCallback callback) {
        java.util.Objects.requireNonNull(callback, "callback");
        java.awt.EventQueue.invokeLater(() -> {
            try {
                callback.onSuccess();
            } catch (RuntimeException failure) {
                callback.onFailure(failure);
            }
        });
    }
}

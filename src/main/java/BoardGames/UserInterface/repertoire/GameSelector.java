package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import java.util.Objects;

/**
 * The main window's frame as {@link MainWindowFrame} reflects its view onto it: the native window
 * (title and frame style), its root (whose host takes batches of changes) and the shell's slots.
 */
record GameSelector(DesktopWindow window, WindowRoot root, ShellControls controls) {

    GameSelector {
        Objects.requireNonNull(window, "window");
        Objects.requireNonNull(root, "root");
        Objects.requireNonNull(controls, "controls");
    }

    /** The scene the slots are shown in. */
    Scene scene() {
        return new Scene(root);
    }

    /** The window's scene: its root and the model behind it. */
    record Scene(WindowRoot root) {

        /** The model of the scene's controls. */
        Model model() {
            return new Model(root.getHost());
        }
    }

    /** The model of a scene's controls, changed in batches through the host that shows them. */
    record Model(UiHost host) {

        /** A new batch of changes; they apply when the caller commits it. */
        UpdateBatch beginBatch() {
            return host.beginUpdate();
        }
    }
}

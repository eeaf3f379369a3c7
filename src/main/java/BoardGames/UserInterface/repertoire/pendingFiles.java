package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileDrop;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileIntent;

import java.util.Objects;

/**
 * The shell's desktop handler for files: files dropped on the main window or given to it to open
 * are opened in the application, as the shell opens them.
 */
final class pendingFiles extends DesktopHandler {

    private final BoardShell shell;

    pendingFiles(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    /** Opens a file dropped on the window. */
    void filesDropped(final DesktopWindow window, final FileDrop drop) {
        shell.filesDropped(window, drop);
    }

    /** Opens a file the desktop asked the window to open. */
    void fileOpenRequested(final DesktopWindow window, final FileIntent intent) {
        shell.fileOpenRequested(window, intent);
    }
}

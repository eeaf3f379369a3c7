package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * What the native main window is built with, read from the shell's assembled view: the window
 * title, the subtitle (the game's name) and the theme selection. Read before the shell is
 * assembled, it throws NullPointerException.
 */
final class WindowAssets {

    private final BoardShell shell;

    WindowAssets(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    String title() {
        return view().title();
    }

    String subtitle() {
        return view().gameName();
    }

    snapshot themeSnapshot() {
        return view().snapshot();
    }

    private secondaryActionsRow view() {
        synchronized (shell.lock) {
            return Objects.requireNonNull(shell.assembly, "the main window is not assembled");
        }
    }
}

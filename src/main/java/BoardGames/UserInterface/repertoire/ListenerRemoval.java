package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Runs on the event loop: removes the main window shell from the settings and session and
 * detaches its board component, through the shell's settings binder.
 */
record ListenerRemoval(BoardShell shell) implements Runnable {

    ListenerRemoval {
        Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void run() {
        shell.settingsBinder.detachAll();
    }
}

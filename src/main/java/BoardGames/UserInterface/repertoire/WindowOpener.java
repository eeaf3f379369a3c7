package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowOwner;

import java.util.Objects;

/**
 * Told once the trainer window is shown: a window whose content did not attach to its frame is
 * reported as not opened, with the offer to choose another board, over the owner it was opened
 * over.
 */
final class WindowOpener implements Runnable {

    private final RepertoireTrainerWindow window;
    private final WindowOwner owner;

    WindowOpener(final RepertoireTrainerWindow window, final WindowOwner owner) {
        this.window = Objects.requireNonNull(window, "window");
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!window.attached) {
            window.reportOpenFailure(owner);
        }
    }
}

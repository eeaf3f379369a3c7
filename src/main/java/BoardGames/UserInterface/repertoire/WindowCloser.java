package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The trainer view's close request: closes the trainer window.
 */
final class WindowCloser implements Runnable {

    private final RepertoireTrainerWindow window;

    WindowCloser(final RepertoireTrainerWindow window) {
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void run() {
        window.closeWindow();
    }
}

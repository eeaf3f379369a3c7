package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Posted to the application's event queue to refresh the file chooser's wording there and hand
 * it to the main window.
 */
final class ChooserResetEvent implements Runnable {

    private final BoardGameApplication application;

    ChooserResetEvent(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        FileChooser.resetRememberedNames(application);
    }
}

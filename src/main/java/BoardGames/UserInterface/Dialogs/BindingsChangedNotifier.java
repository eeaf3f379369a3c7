package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Tells the application that the keyboard shortcuts changed, so the parts of the interface that
 * show them are built again with the new bindings.
 */
final class BindingsChangedNotifier implements Runnable {

    private final BoardGameApplication application;

    BindingsChangedNotifier(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.rebuildInterface();
    }
}

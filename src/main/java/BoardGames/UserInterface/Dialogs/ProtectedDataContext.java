package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Supplies a dialog owner with the application's current toolbar, asked for on each use.
 */
final class ProtectedDataContext implements Supplier<GameToolbar> {

    private final BoardGameApplication application;

    ProtectedDataContext(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public GameToolbar get() {
        return application.getToolbar();
    }
}

package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Supplies a dialog owner with the application's preferences dialog, which the links of its
 * dialogs lead to. The dialog is asked for on each use, so a rebuilt one is found.
 */
final class HyperlinkHandler implements Supplier<PreferencesDialog> {

    private final BoardGameApplication application;

    HyperlinkHandler(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public PreferencesDialog get() {
        return application.getPreferencesDialog();
    }
}

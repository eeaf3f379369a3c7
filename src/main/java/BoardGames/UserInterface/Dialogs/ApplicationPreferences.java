package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.Objects;

/**
 * The preferences entry the toolkit offers (the application menu, links in dialogs): opens the
 * program's settings dialog on the tab it last named. Built for one language; the application
 * builds a new one when the language changes.
 */
final class ApplicationPreferences implements PreferencesDialog {

    private final BoardGameApplication application;

    /** The settings title of the language this entry was built for. */
    private final String title;

    ApplicationPreferences(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
        // Read now, so that a localization that cannot give the title fails the build and the
        // previous entry is kept.
        this.title = Objects.requireNonNull(
                application.localization.OPTIONS_SETTINGS.getText(), "title");
    }

    /** The title of the settings dialog this entry opens. */
    String getTitle() {
        return title;
    }

    @Override
    public void open() {
        // A closing application opens no new window.
        if (application.isStopping()) return;
        new SettingsDialog(application, SettingsDialog.TAB_NONE).show(application.dialogOwner());
    }
}

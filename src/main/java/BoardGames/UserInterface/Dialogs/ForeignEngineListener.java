package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;

import BoardGames.UserInterface.Dialogs.settings.BrowseHandler;

import java.util.Objects;

/**
 * The browse buttons of a foreign engine's path options: the settings dialog opens a chooser for
 * a file or a folder, as the option names, and writes the chosen path into the option's field.
 */
final class ForeignEngineListener implements BrowseHandler {

    private final SettingsDialog dialog;

    ForeignEngineListener(final SettingsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void onBrowse(final TextField target, final boolean targetIsDirectory) {
        // browsePath asks for a file when its flag is true and for a folder when it is false.
        dialog.browsePath(target, !targetIsDirectory);
    }
}

package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import java.util.Objects;
import java.util.function.BiConsumer;

/** Receives the answer of a settings path chooser and has the dialog write it into its field. */
final class BrowseCallback implements BiConsumer<FileChooserResult, Throwable> {

    private final SettingsDialog dialog;
    private final TextField field;

    BrowseCallback(final SettingsDialog dialog, final TextField field) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.field = Objects.requireNonNull(field, "field");
    }

    @Override
    public void accept(final FileChooserResult outcome, final Throwable error) {
        dialog.onPathChosen(field, outcome, error);
    }
}

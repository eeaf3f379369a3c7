package BoardGames.UserInterface.Dialogs;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.BiConsumer;

/** Hands the end of an appearance save back to the dialog, on the event thread. */
final class AppearanceSaveCallback implements BiConsumer<Path, Throwable> {
    private final AppearanceDialog dialog;

    AppearanceSaveCallback(final AppearanceDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Path written, final Throwable failure) {
        dialog.onSaveComplete(failure);
    }
}

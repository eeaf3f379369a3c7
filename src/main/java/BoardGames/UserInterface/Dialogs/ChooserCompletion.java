package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Receives the outcome of a shown file chooser and hands it, with the chooser's title and the
 * caller's selection, to {@link FileChooser#deliverResult}.
 */
final class ChooserCompletion implements BiConsumer<FileChooserResult, Throwable> {

    private final FileChooser chooser;
    private final String title;
    private final Consumer<? super Path> selection;

    ChooserCompletion(final FileChooser chooser, final String title,
            final Consumer<? super Path> selection) {
        this.chooser = Objects.requireNonNull(chooser, "chooser");
        this.title = title;
        this.selection = Objects.requireNonNull(selection, "selection");
    }

    @Override
    public void accept(final FileChooserResult result, final Throwable failure) {
        chooser.deliverResult(title, selection, result, failure);
    }
}

package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A file chooser's outcome, posted to the application's event queue: when it runs there, the
 * chooser applies it through {@link FileChooser#completeSelection}.
 */
final class ChooserResultEvent implements Runnable {

    private final FileChooser chooser;
    private final String title;
    private final Consumer<? super Path> selection;
    private final FileChooserResult result;
    private final Throwable failure;

    /**
     * @param result  the chooser's result, may be {@code null} when {@code failure} is set
     * @param failure why the chooser failed, or {@code null}
     */
    ChooserResultEvent(final FileChooser chooser, final String title,
            final Consumer<? super Path> selection, final FileChooserResult result,
            final Throwable failure) {
        this.chooser = Objects.requireNonNull(chooser, "chooser");
        this.title = title;
        this.selection = Objects.requireNonNull(selection, "selection");
        this.result = result;
        this.failure = failure;
    }

    @Override
    public void run() {
        chooser.completeSelection(title, selection, result, failure);
    }
}

package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.ParentWindow;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the end of a blunder study's window and completes the caller's {@code ended} with it,
 * once; a study that failed while opening completes {@code ended} itself.
 */
final class EndedCallback implements Consumer<Void> {
    private final BlunderStudyWindow dialog;
    /** The window the study was shown over. */
    private final ParentWindow parent;
    private final Consumer<? super Void> ended;
    private boolean completed;

    EndedCallback(final BlunderStudyWindow dialog, final ParentWindow parent, final Consumer<? super Void> ended) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.parent = parent;
        this.ended = Objects.requireNonNull(ended, "ended");
    }

    ParentWindow getParent() {
        return parent;
    }

    @Override
    public void accept(final Void result) {
        synchronized (this) {
            if (completed) return;
            completed = true;
        }
        ended.accept(result);
    }

    @Override
    public String toString() {
        return "end of " + dialog.getName();
    }
}

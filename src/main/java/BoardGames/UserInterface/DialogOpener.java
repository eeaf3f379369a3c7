package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.BoardGameDialog;

import java.util.Objects;

/**
 * Opens a dialog on the application event thread; its result, or {@code null} when it could
 * not be opened, goes to the latch the waiting caller holds.
 */
final class DialogOpener<Value> implements Runnable {
    private final BoardGameApplication application;
    private final BoardGameDialog<Value> dialog;
    private final ResultLatch<Value> latch;

    DialogOpener(final BoardGameApplication application, final BoardGameDialog<Value> dialog, final ResultLatch<Value> latch) {
        this.application = Objects.requireNonNull(application, "application");
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.latch = Objects.requireNonNull(latch, "latch");
    }

    @Override
    public void run() {
        dialog.open(application.getBootstrapSettings(), latch);
    }
}

package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.SignInDialog;

import java.util.Objects;

/**
 * Opens the sign-in dialog on the application event thread; whether the user signed in, or
 * {@code null} when the dialog could not be opened, goes to the latch the caller waits on.
 */
final class SignInCallback implements Runnable {
    private final BoardGameApplication application;
    private final SignInDialog dialog;
    private final ResultLatch<Boolean> latch;

    SignInCallback(final BoardGameApplication application, final SignInDialog dialog, final ResultLatch<Boolean> latch) {
        this.application = Objects.requireNonNull(application, "application");
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.latch = Objects.requireNonNull(latch, "latch");
    }

    @Override
    public void run() {
        dialog.open(application.getBootstrapSettings(), latch);
    }
}

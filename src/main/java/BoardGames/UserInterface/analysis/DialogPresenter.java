package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.SettingsDialog;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Continues the start once the settings dialog of a startup warning has closed: an accepted
 * dialog continues at once, a cancelled one only when the warning allows it, and a dialog that
 * could not be shown (no answer) continues as if it had never been asked.
 */
final class DialogPresenter implements Consumer<Boolean> {

    private final Continuation continuation;

    DialogPresenter(SettingsDialog dialog, Continuation continuation) {
        // The dialog answers through accept; only its presence is checked here.
        Objects.requireNonNull(dialog, "dialog");
        this.continuation = Objects.requireNonNull(continuation, "continuation");
    }

    @Override
    public void accept(Boolean accepted) {
        if (accepted == null) {
            continuation.runAgain();
        } else if (accepted) {
            continuation.runNow();
        } else {
            continuation.runIfNotCancelled();
        }
    }

}

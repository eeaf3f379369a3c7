/*
 * A failure sink that shows an error dialog for each failed trainer step; the text is always the
 * trainer window's fixed step-failure message, never the failure's own message, and the failure
 * itself goes along with it.
 */
package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Reports a trainer step that failed; the trainer stays open.
 */
final class FailureReport implements Consumer<Throwable> {

    private final BoardGameApplication application;

    FailureReport(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void accept(final Throwable failure) {
        DialogMessages.reportError(application, RepertoireTrainerWindow.STEP_FAILURE_MESSAGE, failure);
    }
}

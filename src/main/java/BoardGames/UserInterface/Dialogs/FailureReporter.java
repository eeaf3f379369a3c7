package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Logs a failed step of the guess-the-move trainer; the window stays open and shows its own
 * failure text.
 */
final class FailureReporter implements Consumer<Throwable> {
   private final BoardGameApplication application;

   FailureReporter(BoardGameApplication application) {
      this.application = Objects.requireNonNull(application, "application");
   }

   @Override
   public void accept(Throwable failure) {
      DialogMessages.reportError(application, GuessTheMoveDialog.ERROR_STEP_FAILED, failure);
   }
}

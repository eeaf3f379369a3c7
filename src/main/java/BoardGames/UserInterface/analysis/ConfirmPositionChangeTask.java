/*
 * Shows a warning that changing the position deletes all moves of the game, and reports the user's
 * answer to the callback exactly once. The answer comes either from the dialog listener through
 * finishWithResult or directly as false when the warning cannot be shown.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import ApplicationFramework.UserInterface.dialogs.DialogAnswer;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

public final class ConfirmPositionChangeTask extends ApplicationTask<BoardGameApplication> {

  private final ConfirmationCallback sink;
  /**
   * Read and set only inside the synchronized finish; once true, every later answer is ignored.
   */
  private boolean finished;

  /**
   * Asks the user if they want to change the position of the current game.
   */
  public ConfirmPositionChangeTask(BoardGameApplication application, ConfirmationCallback sink) {
    super(application);
    this.sink = Objects.requireNonNull(sink, "sink");
  }

  @Override
  public void run() {
    BoardGameLocalization s = application.localization;
    String message = s.WARNING_CHANGING_POSITION_WILL_DELETE_ALL_MOVES_IN_GAME.text();
    String title = s.WARNING.text();
    ConfirmWarningListener callback = new ConfirmWarningListener(this);
    // A false return from warn means no dialog answer will arrive, so the callback is told at once
    // that the change was not confirmed.
    if (!application.getDialogFacade().warn(message, title, callback))
      finish(false);
  }

  /**
   * Turns the raw dialog result into confirmed or not with DialogAnswer before reporting it
   * through the one-time finish.
   */
  void finishWithResult(int result) {
    finish(DialogAnswer.isConfirmed(result));
  }

  /** Reports the answer to the sink only once. */
  private synchronized void finish(boolean confirmed) {
    if (finished)
      return;
    finished = true;
    sink.onConfirm(confirmed);
  }
}

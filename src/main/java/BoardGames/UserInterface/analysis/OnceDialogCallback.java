package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.commands.BoardActions;

import java.util.concurrent.atomic.AtomicBoolean;

final class OnceDialogCallback implements MessageAnswer {

  private final BoardGameApplication application;
  private final String title;
  private final Runnable action;
  private final AtomicBoolean invoked = new AtomicBoolean();

  /**
   * Wraps an action that is performed at most once, on the first answer.
   *
   * @param application The application
   * @param title The title used when reporting a failure of the action
   * @param action The action to perform
   */
  OnceDialogCallback(BoardGameApplication application, String title, Runnable action)
  {
    this.application = application;
    this.title = title;
    this.action = action;
  }

  /**
   * Call back from the message. Perform the remembered action if it has not
   * been started yet; a failure is reported to the user.
   */
  @Override
  public void onAnswer(int answer)
  {
    // compareAndSet lets only the first answer run the action, even when answers arrive on several
    // threads. Later answers are ignored whatever their value.
    if (!invoked.compareAndSet(false, true))
      return;
    try
    {
      action.run();
    }
    catch (RuntimeException failure)
    {
      // Only RuntimeExceptions are reported here; an Error propagates. The flag stays set, so a
      // failed action is never retried.
      BoardActions.reportMessageFailure(application, title, failure);
    }
  }
}

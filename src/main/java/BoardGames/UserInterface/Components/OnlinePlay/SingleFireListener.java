package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fires its delegate at most once, with the first answer; later answers are ignored.
 */
final class SingleFireListener implements MessageAnswer {

  private final MessageAnswer          delegate;
  private final AtomicBoolean fired = new AtomicBoolean();

  SingleFireListener (MessageAnswer delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onAnswer (int code) {
    // compareAndSet lets exactly one caller through, even when answers arrive on several threads
    // at once.
    if (fired.compareAndSet(false, true)) {
      delegate.onAnswer(code);
    }
  }

  /** Whether the delegate ever fired. */
  final boolean hasFired () {
    // Once true, this stays true.
    return fired.get();
  }
}

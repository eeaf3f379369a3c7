package BoardGames.UserInterface.Dialogs;

/** A query together with its cancellation flag; a cancelled token's result is never delivered. */
final class CancellationToken {
  final String text;
  /**
   * Volatile, so a cancel on one thread is seen by the filter thread without locking.
   */
  private volatile boolean cancelled;

  CancellationToken(String text) {
    this.text = text;
  }

  final void cancel() {
    this.cancelled = true;
  }

  final boolean isCancelled() {
    return this.cancelled;
  }
}

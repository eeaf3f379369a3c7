/*
 * Wraps another RequestProcessor, sharing one InboxGuard with the rest of the inbox.
 */
package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.SerializedValue;

/** Checks the account guard on both sides of the wrapped transform. */
final class GuardedTransform implements RequestProcessor {
  private final RequestProcessor inner;
  private final InboxGuard guard;

  GuardedTransform(RequestProcessor inner, InboxGuard guard) {
    this.inner = inner;
    this.guard = guard;
  }

  @Override
  public SerializedValue transform(SerializedValue request) {
    guard.requireSignedIn();
    SerializedValue transformed = inner.transform(request);
    // The result is returned only after this second check completes, after the inner transform has
    // finished.
    guard.requireSignedIn();
    return transformed;
  }
}

package BoardGames.UserInterface.Dialogs;

/// Receives an outcome together with a cancellation flag.
public interface OutcomeCallback {

  /// Reports the outcome.
  ///
  /// @param result the outcome
  /// @param cancelled whether the work was cancelled
  void onOutcome(Object result, boolean cancelled);

}

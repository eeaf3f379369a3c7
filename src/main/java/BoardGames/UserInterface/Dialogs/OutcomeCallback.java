package BoardGames.UserInterface.Dialogs;

/// Receives an outcome together with a completion flag.
public interface OutcomeCallback {

  /// Reports the outcome.
  ///
  /// @param result the outcome
  /// @param completed whether the work completed
  void onOutcome(Object result, boolean completed);

}

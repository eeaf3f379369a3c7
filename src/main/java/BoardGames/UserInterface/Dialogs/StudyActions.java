package BoardGames.UserInterface.Dialogs;

/// Synchronous port through which the dialog submits an action for a state revision.
public interface StudyActions
{
  /// Apply one action to the state with `expectedRevision` and return the next state.
  StudyState advance(long expectedRevision, int action,
      int suggestion);
}

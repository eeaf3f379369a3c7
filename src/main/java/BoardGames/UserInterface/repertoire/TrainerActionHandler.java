package BoardGames.UserInterface.repertoire;

/// Applies trainer actions requested by a repertoire trainer view.
public interface TrainerActionHandler {
	/// Applies one requested model transition against a concrete board revision.
	///
	/// @param revision expected model revision
	/// @param action   trainer action code
	/// @param value    action argument
	/// @return immutable state after the requested transition was processed
	BoardEvent handleAction(long revision, int action, int value);
}

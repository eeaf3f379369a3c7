package BoardGames.UserInterface.repertoire;

/// Receives the immutable model event published after one state transition.
public interface TrainerListener {
	/// Consumes one complete model value.
	void accept(BoardEvent event);
}

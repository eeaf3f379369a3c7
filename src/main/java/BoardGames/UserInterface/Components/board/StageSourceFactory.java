package BoardGames.UserInterface.Components.board;

/** Makes the stage source of a main board: a stage tracker registered with the board's model. */
final class StageSourceFactory {

	private StageSourceFactory() {
	}

	static StageSource create(PositionReviewer model, BoardVariant variant, AccessibilityDescriber describer,
			StageOptionsSource options) {
		return BoardStageTracker.create(model, variant, describer, options);
	}
}

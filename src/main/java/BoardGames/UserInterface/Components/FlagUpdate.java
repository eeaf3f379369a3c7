package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The warning flags a row build raised, and the warnings it has to log: whether a long annotation
 * was shortened, whether the novelty marker was shown and whether the game carries an analysis.
 */
record FlagUpdate(boolean annotationTruncationWarned, boolean noveltyMarkerShown, boolean analysisFlag,
		List<String> warnings) {

	FlagUpdate {
		warnings = List.copyOf(warnings);
	}
}

package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The warnings a move table build raised, and its three latches, which let a later builder carry
 * on without warning again.
 */
record TableSnapshot(List<String> warnings, boolean noteTruncationWarned, boolean glyphLimitWarned,
		boolean glyphOmissionWarned) {

	TableSnapshot {
		warnings = List.copyOf(warnings);
	}
}

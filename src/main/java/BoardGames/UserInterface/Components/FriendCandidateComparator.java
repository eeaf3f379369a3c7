package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * One row of the move list as the table builder derives it: the ply (zero for the start
 * position), the index of its line in the variant table, its flags ({@link MoveFlags}: 1 the
 * book novelty, 2 a comment, 4 a marked move), the name of a line that starts here, the ply text,
 * the move, the score pair, the evaluation, the best line, the glyph codes and the lines that
 * have a move at this ply.
 */
public record FriendCandidateComparator(int number, int variantIndex, int flags, String moveToken,
		String moveClock, String moveAnnotation, String beforeClock, String afterClock,
		String replyClock, List<Integer> glyphIds, List<AlternativeRow> variants) {

	public FriendCandidateComparator {
		glyphIds = List.copyOf(glyphIds);
		variants = List.copyOf(variants);
	}

	/** Whether the move is the first one out of the opening book. */
	public boolean firstVariant() {
		return (flags & MoveFlags.FLAG_1) != 0;
	}

	/** Whether the move carries no comment. */
	public boolean silent() {
		return (flags & MoveFlags.FLAG_2) == 0;
	}

	/** Whether the move is marked. */
	public boolean marked() {
		return (flags & MoveFlags.FLAG_4) != 0;
	}
}

package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * One row of the move table: the ply it shows (row zero is the start position), the line it
 * belongs to, the texts of its cells (the chip with the name of a line that begins here, the ply
 * number, the move, the score, the evaluation and the best line), its annotation glyphs, whether
 * it is the novelty, whether it is silent, and the variants played at it.
 */
record MoveRow(int moveIndex, String variantId, String chipText, String plyText, String moveText,
		String eyeText, String evaluationText, String nodesText, List<MoveToken> annotations,
		boolean isNovelty, boolean silent, List<VariantItem> variants) {

	MoveRow {
		Objects.requireNonNull(variantId, "variantId");
		Objects.requireNonNull(chipText, "chipText");
		Objects.requireNonNull(plyText, "plyText");
		Objects.requireNonNull(moveText, "moveText");
		Objects.requireNonNull(eyeText, "eyeText");
		Objects.requireNonNull(evaluationText, "evaluationText");
		Objects.requireNonNull(nodesText, "nodesText");
		annotations = List.copyOf(annotations);
		variants = List.copyOf(variants);
	}

	/** The row's identity: one more than its ply, so that zero names no row. */
	long id() {
		return moveIndex + 1L;
	}

	/** Whether the row shows a chip: the name of a line that starts at this move. */
	boolean hasChip() {
		return !chipText.isEmpty();
	}
}

package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * One move cell of the score sheet (the white or black half of a numbered row). A cell is claimed
 * when a move fills it; {@link #EMPTY} is the blank cell of a row with only one move.
 */
record MoveCell(boolean isClaimed, int moveIndex, String text, List<MoveToken> tokens,
		boolean hasNovelty, boolean silent, List<VariantItem> variants) {

	/** The cell of no move. */
	static final MoveCell EMPTY = new MoveCell(false, 0, "", List.of(), false, false, List.of());

	MoveCell {
		Objects.requireNonNull(text, "text");
		tokens = List.copyOf(tokens);
		variants = List.copyOf(variants);
	}

	/** The cell holding the given move. */
	static MoveCell of(AnnotationCell move) {
		return new MoveCell(true, move.number(), move.moveText(), move.glyphs(), move.isNovelty(),
				move.silent(), move.variants());
	}

	/** Whether a move fills the cell. */
	boolean hasMove() {
		return isClaimed;
	}

	/** Whether the cell holds a move with text to show. */
	boolean isSet() {
		return isClaimed && !text.isEmpty();
	}

	/** The move the cell holds, by its ply number. */
	long revision() {
		return moveIndex;
	}

	/** The value of the cell: the ply number of its move. */
	int getValue() {
		return moveIndex;
	}

	/** The ply the variant list opens at. */
	int selectedIndex() {
		return moveIndex;
	}

	/** The line of the cell's move: its first variant's, or none. */
	String variantId() {
		return variants.isEmpty() ? "" : variants.getFirst().token();
	}

	/** A cell offers a variant list when it has at least two variants past the first ply. */
	boolean isSelectable() {
		return variants.size() >= 2 && moveIndex > 0;
	}
}

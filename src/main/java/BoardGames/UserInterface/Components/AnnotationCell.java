package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * One move as the score sheet takes it: its ply number, the move text, its annotation glyphs,
 * whether it is the novelty, whether it is silent, and the variants played at it.
 */
record AnnotationCell(int number, String moveText, List<MoveToken> glyphs, boolean isNovelty,
		boolean silent, List<VariantItem> variants) {

	AnnotationCell {
		Objects.requireNonNull(moveText, "moveText");
		glyphs = List.copyOf(glyphs);
		variants = List.copyOf(variants);
	}
}

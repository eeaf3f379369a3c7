package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * What the annotation menu of one move offers: the glyphs that may be set (up to
 * {@code maxGlyphs}, none when it is zero), those the move carries, where a toggled glyph id goes,
 * the comment editor command, and the variant commands that apply (promote and delete for a
 * variant; delete-remaining when moves follow).
 */
public record MoveListRequest(List<MoveToken> glyphs, int maxGlyphs, Set<Integer> selectedGlyphs,
		Consumer<Integer> glyphReceiver, Command editAnnotation, boolean isVariant,
		Command promoteVariant, Command deleteVariant, boolean hasRemainingMoves,
		Command deleteRemainingMoves) {

	public MoveListRequest {
		glyphs = List.copyOf(glyphs);
		selectedGlyphs = Set.copyOf(selectedGlyphs);
		Objects.requireNonNull(glyphReceiver, "glyphReceiver");
		Objects.requireNonNull(editAnnotation, "editAnnotation");
	}
}

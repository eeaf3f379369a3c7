package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * The content of the move list at one revision: the rows of the selected line, the inline tokens,
 * the variant ids (the selected line first), the style word, the current move and the annotation
 * text of the current move.
 */
public record MoveListState(long revision, List<FriendCandidateComparator> rows,
		List<InboxRow> inlineMoves, List<String> variantIds, int style, MoveCursor currentMove,
		String annotationText) {

	public MoveListState {
		rows = List.copyOf(rows);
		inlineMoves = List.copyOf(inlineMoves);
		variantIds = List.copyOf(variantIds);
		Objects.requireNonNull(currentMove, "currentMove");
		Objects.requireNonNull(annotationText, "annotationText");
	}
}

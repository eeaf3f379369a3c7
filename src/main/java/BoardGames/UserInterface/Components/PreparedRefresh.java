package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.OpeningBook.OpeningBookIndex;
import BoardGamesCore.OpeningBook.OpeningBookView;

import java.util.Set;

/**
 * What a background refresh of the move list needs, captured on the event thread: the interim
 * snapshot, the selection, the notation, the books, the glyph codes, the texts, the revision the
 * new rows are stamped with and the source's sticky warning flags.
 */
record PreparedRefresh(FriendCandidate snapshot, String activeVariant, int activePly, MoveNotation notationFormat,
		Side activeSide, OpeningBookIndex openingBook, OpeningBookView projection, boolean noveltyEnabled,
		Set<Integer> identities, LocalizedLabels labels, GameSettings images, int totalPlies,
		boolean rebuildAll, long revision, boolean annotationTruncationWarned, boolean noveltyMarkerShown,
		boolean analysisFlag, ThumbnailCache pendingUpdates) {
}

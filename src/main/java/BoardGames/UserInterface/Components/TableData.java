package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The move table data derived from a game: the build sequence, the rows of the selected line, the
 * annotation summaries, the variant table (main first), the opening book ply ({@code -1} when
 * none), the header and the note of the header's ply.
 */
record TableData(long sequence, List<FriendCandidateComparator> rows, List<InboxRow> summaries,
		List<String> variantTable, int bookMoves, HeaderInfo header, String note) {

	TableData {
		rows = List.copyOf(rows);
		summaries = List.copyOf(summaries);
		variantTable = List.copyOf(variantTable);
	}
}

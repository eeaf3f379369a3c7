package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One row of archive statistics: a tournament of the archive, or a move of the move table. It has
 * its key (the tournament's id or the move's key), the text shown for it (the move in notation),
 * its number of games and the players' average rating (0 when unknown), its flags (bit 2 set when
 * the result percentages are known) and its score, win, draw and loss percentages.
 */
record ArchiveEntry(long key, String moveText, int games, int averageRating, int flags, int score, int wins,
		int draws, int losses) {

	ArchiveEntry {
		Objects.requireNonNull(moveText, "moveText");
	}

	/** The tournament's id: the entry's key. */
	long getId() {
		return key;
	}

	/** The score percentage: the same as {@link #score()}. */
	int scorePercent() {
		return score;
	}
}

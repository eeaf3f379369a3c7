package BoardGames.UserInterface.Components;

import java.util.Arrays;
import java.util.Objects;

/**
 * The evaluation timeline of a game as a graph reads it: the win percentage of each position from
 * the start (ply 0) to the last ply ({@code -1} where there is none), the label shown when the
 * graph is scrubbed to a ply, and the blunders (the ply of each and the swing it cost).
 */
public final class EvaluationSeries {
	private final int moveCount;
	private final int[] winPercents;
	private final int[] blunderPlies;
	private final int[] blunderSwings;
	private final String[] labels;

	private EvaluationSeries(int moveCount, int[] winPercents, int[] blunderPlies,
			int[] blunderSwings, String[] labels) {
		this.moveCount = moveCount;
		this.winPercents = winPercents;
		this.blunderPlies = blunderPlies;
		this.blunderSwings = blunderSwings;
		this.labels = labels;
	}

	/**
	 * The series of a game whose last ply is {@code lastPly}; the arrays are copied.
	 *
	 * @param lastPly       the last ply; below one there are no moves
	 * @param winPercents   the win percentage per ply from ply 0, {@code -1} where unknown
	 * @param blunderPlies  the ply of each blunder
	 * @param blunderSwings the swing of each blunder, parallel to {@code blunderPlies}
	 * @param labels        the scrub label per ply from ply 0
	 * @throws IllegalArgumentException when the blunder arrays differ in length
	 */
	public static EvaluationSeries create(int lastPly, int[] winPercents, int[] blunderPlies,
			int[] blunderSwings, String[] labels) {
		Objects.requireNonNull(winPercents, "winPercents");
		Objects.requireNonNull(blunderPlies, "blunderPlies");
		Objects.requireNonNull(blunderSwings, "blunderSwings");
		Objects.requireNonNull(labels, "labels");
		if (blunderPlies.length != blunderSwings.length) {
			throw new IllegalArgumentException("every blunder needs one ply and one swing");
		}
		return new EvaluationSeries(Math.max(0, lastPly), winPercents.clone(), blunderPlies.clone(),
				blunderSwings.clone(), labels.clone());
	}

	/** The number of moves (plies after the start position). */
	public int getMoveCount() {
		return moveCount;
	}

	/** The win percentage at a ply, or {@code -1} when the series has none there. */
	public int getWinPercent(int ply) {
		return ply >= 0 && ply < winPercents.length ? winPercents[ply] : -1;
	}

	/** The label shown at a ply, or the empty text when there is none. */
	public String getScrubLabel(int ply) {
		if (ply < 0 || ply >= labels.length || labels[ply] == null) {
			return "";
		}
		return labels[ply];
	}

	public int getBlunderCount() {
		return blunderPlies.length;
	}

	public int getBlunderPly(int index) {
		return blunderPlies[index];
	}

	public int getBlunderSwing(int index) {
		return blunderSwings[index];
	}

	/** The index of the first blunder at a ply, or {@code -1} when none is there. */
	public int indexOfBlunder(int ply) {
		for (int index = 0; index < blunderPlies.length; index++) {
			if (blunderPlies[index] == ply) {
				return index;
			}
		}
		return -1;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof EvaluationSeries series
				&& moveCount == series.moveCount
				&& Arrays.equals(winPercents, series.winPercents)
				&& Arrays.equals(blunderPlies, series.blunderPlies)
				&& Arrays.equals(blunderSwings, series.blunderSwings)
				&& Arrays.equals(labels, series.labels);
	}

	@Override
	public int hashCode() {
		return Objects.hash(moveCount, Arrays.hashCode(winPercents), Arrays.hashCode(blunderPlies),
				Arrays.hashCode(blunderSwings), Arrays.hashCode(labels));
	}
}

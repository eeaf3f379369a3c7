/*
 * Picks how a seat is shown, in a fixed order of precedence: blocked tables first, then inactive
 * variants, then an empty seat or a table without two seats, then selected or occupied.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public final class SeatStateResolver {

	private SeatStateResolver() {
	}

	public static SeatState resolveSeatState(VariantKind tableState,
			int playerSeatId, boolean hasTwoSeats, int selectedPlayerId) {
		if (VariantKind.BLOCKED.equals(tableState)) {
			return SeatState.BLOCKED;
		}
		if (isInactiveState(tableState)) {
			return SeatState.INACTIVE;
		}
		if (playerSeatId == 0) {
			return SeatState.EMPTY;
		}
		// On a table without two seats the seat shows EMPTY even when a player id is present.
		if (!hasTwoSeats) {
			return SeatState.EMPTY;
		}
		if (playerSeatId == selectedPlayerId) {
			return SeatState.SELECTED;
		}
		return SeatState.OCCUPIED;
	}

	public static boolean isInactiveState(VariantKind tableState) {
		boolean isAnalysis = VariantKind.ANALYSIS.equals(tableState);
		boolean isForfeit = VariantKind.FORFEIT.equals(tableState);
		boolean isFinished = VariantKind.FINISHED.equals(tableState);
		boolean isWaiting = VariantKind.WAITING.equals(tableState);
		boolean isHidden = VariantKind.HIDDEN.equals(tableState);
		return isAnalysis || isForfeit || isFinished || isWaiting || isHidden;
	}

}

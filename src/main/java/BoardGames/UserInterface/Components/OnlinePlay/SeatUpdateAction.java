/*
 * Copies one SeatInfo onto its tile when the update batch runs it, then restarts the clock state
 * and starts ticking if the seat's clock is still pending.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlUpdate;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

final class SeatUpdateAction extends ControlUpdate {
    private final SeatInfo seat;

    final OnlineSeatedClockTile owner;

	SeatUpdateAction(OnlineSeatedClockTile owner, SeatInfo seat) {
        this.owner = owner;
		this.seat = seat;
	}

	@Override
	public UpdateResult run() {
		boolean provisional = seat.isProvisional();
		String username = seat.getName();
		owner.seatTitle = OnlinePlayFormatter.withStar(
			username,
			provisional);
		int rating = seat.getRating();
		// A rating of zero or below leaves the note empty.
		owner.seatNote = rating > 0
			? OnlinePlayFormatter.starRating(rating)
			: "";
		owner.seatHighlighted = seat.isHighlighted();
		owner.clockValue = seat.getClockMillis();
		owner.clockCountsDown = seat.isCountingDown();
		owner.clockRunning = seat.isClockRunning();
		owner.hasSeat = seat.isOccupied();
		// clockNow starts equal to clockStart, so elapsed is zero before the first tick.
		owner.clockStart = owner.computeStart();
		owner.clockNow = owner.clockStart;
		// Clearing first forces refreshClock to write the new reading instead of comparing with
		// the old seat's.
		owner.clock.reset();
		owner.refreshClock();
        // Started only while pending, so a stopped, empty or expired clock never ticks.
        if (owner.isClockPending()) owner.startClock();
		return UpdateResult.CHANGED;
	}
}

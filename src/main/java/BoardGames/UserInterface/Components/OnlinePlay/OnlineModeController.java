package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.ClockListener;
import BoardGamesCore.PlayMode;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import lobby.client.requests.TableRequest;

import java.util.ArrayDeque;
import java.util.Objects;

/**
 * Keeps the online seat in sync with the game model. Seat changes are requested one at a time;
 * further requests wait in a queue. Taking a seat switches to {@link PlayMode#ONLINE} and
 * remembers the previous mode and analysis flag, which are restored when the seat is left.
 */
public final class OnlineModeController implements SeatExits, ClockListener, PropertyListener {

	private final SeatManager seats;

	private final Runnable onChanged;

	/**
	 * Null while no seat is held online. While it is null, the first successful seat saves the
	 * mode and analysis flag.
	 */
	private Long onlineSeat;

	private PlayMode previousMode;

	private Boolean savedFlag;

	/**
	 * True only inside setModeSilently, so that propertyChanged skips the controller's own mode
	 * change.
	 */
	private boolean applyingMode;

	/**
	 * Seat whose request is running, or null. The queue below holds each further seat at most
	 * once.
	 */
	private Long pendingSeat;

	private final ArrayDeque<Long> pendingSeats = new ArrayDeque<>();

	private boolean stopped;

	private OnlineModeController(SeatManager seats, Runnable onChanged) {
		this.seats = seats;
		this.onChanged = onChanged;
	}

	public static OnlineModeController forApplication(BoardGameApplication application, Runnable changed) {
		var checkedApplication = Objects.requireNonNull(application, "application");
		var checkedChanged = Objects.requireNonNull(changed, "changed");
		var applicationSeats = new ApplicationSeats(checkedApplication);
		return new OnlineModeController(applicationSeats, checkedChanged);
	}

	static OnlineModeController forSeats(SeatManager seats, Runnable changed) {
		var checkedSeats = Objects.requireNonNull(seats, "seats");
		var checkedChanged = Objects.requireNonNull(changed, "changed");
		return new OnlineModeController(checkedSeats, checkedChanged);
	}

	public void start() {
		stopped = false;
		seats.addSeatListener(this);
		seats.addStateListener(this);
	}

	public void stop() {
		stopped = true;
		// Drop the running and all queued requests.
		pendingSeat = null;
		pendingSeats.clear();
		seats.reset();
		seats.removeStateListener(this);
	}

	Long getOnlineSeat() {
		return onlineSeat;
	}

	/**
	 * @param seat the seat concerned
	 * @param watchMode not used here
	 * @param sit {@code true} to request the seat, {@code false} to apply it without a request
	 */
	@Override
	public void onSeatChanged(long seat, long watchMode, boolean sit) {
		// Without sit, the seat is applied at once, bypassing the queue, and the mode is neither
		// saved nor switched.
		if (!sit) {
			applySeat(seat, false);
			return;
		}
		Long seatKey = seat;
		if (pendingSeat != null) {
			// A request is still running: queue the seat once, unless it is the running one.
			if (!pendingSeat.equals(seatKey) && !pendingSeats.contains(seatKey)) {
				pendingSeats.addLast(seatKey);
			}
			return;
		}
		pendingSeat = seatKey;
		requestSeat(seat);
	}

	/**
	 * Requests a seat; if the request call itself throws, the pending seat is cleared.
	 */
	private void requestSeat(long seat) {
		var onSuccess = new SeatRequestCallback(this, seat, true);
		var onFailure = new SeatRequestCallback(this, seat, false);
		var flagged = false;
		try {
			seats.requestSeatWith(seat, onSuccess, onFailure);
			// Reached only when the call returns. If it throws, the finally block clears the
			// pending seat and the exception still propagates.
			flagged = true;

		} finally {
			if (!flagged) {
				clearPendingSeat(seat);
			}
		}
	}

	private void clearPendingSeat(long seat) {
		// Compares by value, because seat is a long and the Long is unboxed.
		if (pendingSeat != null && pendingSeat == seat) {
			pendingSeat = null;
		}
	}

	/**
	 * Completes the running request for {@code seat}, then starts the next queued one.
	 */
	void finishRequest(long seat, boolean success) {
		// Callbacks after stop, or for a seat that is no longer running, are ignored.
		if (stopped || pendingSeat == null || pendingSeat != seat) {
			return;
		}
		try {
			if (success) {
				applySeat(seat, true);
			}
		} finally {
			// The queue advances even when applying the seat throws.
			advanceQueue();
		}
	}

	/**
	 * Applies a seat to the game model. When {@code success} is set, the mode switches to online
	 * and, on the first seat, the previous mode and analysis flag are remembered.
	 */
	private void applySeat(long seat, boolean success) {
		var current = onlineSeat;
		// The seat held online is requested again: disconnect, then switch back to online mode.
		if (current != null && current.longValue() == seat) {
			// The seat already held online.
			seats.disconnect();
			releaseSeat(seat);
			if (success) {
				setModeSilently(PlayMode.ONLINE);
			}
			onChanged.run();
			return;
		}
		var currentMode = seats.getMode();
		// Only the first seat saves the mode, and never ONLINE itself, so moving between seats
		// keeps the mode from before going online.
		if (success && onlineSeat == null && currentMode != PlayMode.ONLINE) {
			previousMode = currentMode;
		}
		if (success && onlineSeat == null) {
			savedFlag = seats.isAnalysisOn();
		}

		seats.setSeat(seat);
		releaseSeat(seat);
		if (success) {
			setModeSilently(PlayMode.ONLINE);
		}
		// The seat's stored analysis setting is applied after the mode switch, so it wins over
		// what the switch set.
		restoreAnalysis(seat);
		if (success) {
			// Set last, so the checks above still see whether a seat was already held.
			onlineSeat = seat;
		}
		onChanged.run();
	}

	private void releaseSeat(long seat) {
		if (!seats.isSeatHeld()) {
			seats.clearSeat(seat);
		}
	}

	private void restoreAnalysis(long seat) {
		var stored = seats.getStoredAnalysis(seat);
		if (stored == null) {
			return;
		}
		var booleanValue = stored.booleanValue();
		seats.setAnalysis(booleanValue);
	}

	/**
	 * Starts the next queued request, if any.
	 */
	private void advanceQueue() {
		var next = pendingSeats.pollFirst();
		// Null when the queue is empty, which ends the chain of requests.
		pendingSeat = next;
		if (next != null) {
			requestSeat(next.longValue());
		}
	}

	/**
	 * Leaves the online seat, restoring the saved analysis flag and, if {@code restore} is set,
	 * the mode used before going online.
	 */
	private void leaveOnlineMode(boolean restore) {
		seats.cancelRequest();
		onlineSeat = null;
		var savedAnalysis = savedFlag;
		// Cleared before being applied, so a second leave restores nothing.
		savedFlag = null;
		var mode = previousMode;
		previousMode = null;
		if (savedAnalysis != null) {
			var booleanValue = savedAnalysis.booleanValue();
			seats.setAnalysis(booleanValue);
		}
		if (restore) {
			// With no saved mode, ANALYSIS is used.
			setModeSilently(mode == null ? PlayMode.ANALYSIS : mode);
		}
		seats.refresh();
		onChanged.run();
	}

	/** Sets the mode while ignoring the resulting property change. */
	private void setModeSilently(PlayMode mode) {
		applyingMode = true;
		try {
			seats.setMode(mode);
		} finally {
			// Reset in finally so a failing setMode cannot leave property changes ignored.
			applyingMode = false;
		}
	}

	/**
	 * @return {@code false} if no seat is held online
	 */
	boolean disconnect() {
		if (onlineSeat == null) {
			return false;
		}
		leaveOnlineMode(true);
		return true;
	}

	@Override
	public boolean canExitWhite() {
		// A held seat blocks the exit entirely.
		if (seats.isSeatHeld()) {
			return false;
		}
		var current = onlineSeat;
		if (current != null) {
			var longValue = current.longValue();
			// The request carries the online seat and is sent before leaving online mode.
			var request = new TableRequest(longValue);
			seats.send(request);
		}
		return disconnect();
	}

	@Override
	public boolean canExitBlack() {
		if (seats.isSeatHeld()) {
			return false;
		}
		if (onlineSeat != null) {
			return disconnect();
		}
		// With no online seat, only a running request is cancelled and the exit is still allowed.
		seats.cancelRequest();
		onChanged.run();
		return true;
	}

	/**
	 * Leaves the online seat, without restoring the mode, when an accepted property changes and
	 * the mode is no longer online.
	 */
	public void propertyChanged(Property property) {
		if (!seats.accepts(property)) {
			return;
		}
		if (applyingMode) {
			// Caused by this controller's own mode change.
			return;

		}
		// Leaves only when the mode has moved off ONLINE while a seat is held. It does not
		// restore, so the newly chosen mode stays.
		if (seats.getMode() == PlayMode.ONLINE) {
			return;
		}
		if (onlineSeat == null) {
			return;
		}
		leaveOnlineMode(false);
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.ClockListener;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Serialization.SerializableMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's seat, play mode and analysis flag, as {@link OnlineModeController} uses them:
 * the mode is the settings' MODE, the seat is asked of and given back to the server through the
 * application's online play manager, and the seat the server settled is the application's
 * current seat. The analysis flag is kept per seat taken, so a seat taken again gets back the
 * analysis it had.
 */
final class ApplicationSeats implements SeatManager, PropertyListener {

	private final BoardGameApplication application;

	private final List<ClockListener> seatListeners = new CopyOnWriteArrayList<>();

	private final Map<Long, Boolean> storedAnalysis = new HashMap<>();

	/** The seat set on the board, 0 for none. */
	private long seat;

	private boolean analysisOn;

	/** The seat the server had settled when last looked at. */
	private byte settledSeat;

	/** Counts the seat requests; a cancelled request's answer is dropped. */
	private int requestCount;

	ApplicationSeats(BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	private BoardGameSettings settings() {
		return application.settings;
	}

	private OnlinePlayManager online() {
		return application.getOnlinePlay();
	}

	@Override
	public void addSeatListener(ClockListener listener) {
		seatListeners.add(listener);
		OnlinePlayManager online = online();
		if (online != null) {
			settledSeat = application.currentSeat();
			online.addTableListener(this);
		}
	}

	/**
	 * The online tables changed: a seat the server settled otherwise is applied without a request;
	 * a seat taken where the user had none (joining or creating a table takes one) is the user's
	 * own request, so it is requested and the mode goes online.
	 */
	@Override
	public void propertyChanged(Property property) {
		byte current = application.currentSeat();
		if (current == settledSeat) {
			return;
		}
		boolean taken = settledSeat == 0 && current != 0;
		settledSeat = current;
		for (ClockListener listener : seatListeners) {
			listener.onSeatChanged(current, 0L, taken);
		}
	}

	@Override
	public void reset() {
		requestCount++;
		seatListeners.clear();
		OnlinePlayManager online = online();
		if (online != null) {
			online.removeTableListener(this);
		}
	}

	@Override
	public void addStateListener(PropertyListener listener) {
		settings().MODE.addListener(listener);
	}

	@Override
	public void removeStateListener(PropertyListener listener) {
		settings().MODE.removeListener(listener);
	}

	@Override
	public boolean accepts(Property property) {
		return property == settings().MODE;
	}

	@Override
	public PlayMode getMode() {
		return settings().MODE.value();
	}

	@Override
	public void setMode(PlayMode mode) {
		settings().MODE.select(mode);
	}

	@Override
	public boolean isAnalysisOn() {
		return analysisOn;
	}

	/** Turns the analysis of the position shown on or off; turning it on starts the engine's analysis. */
	@Override
	public void setAnalysis(boolean on) {
		boolean wasOn = analysisOn;
		analysisOn = on;
		if (seat != 0) {
			storedAnalysis.put(seat, on);
		}
		if (on && !wasOn && application.session != null && application.session.isAnalysable()) {
			application.session.startAnalysis();
		}
	}

	/** Sets the seat on the board; the board turns so that the seat's side is at the bottom. */
	@Override
	public void setSeat(long seat) {
		this.seat = seat;
		if (seat == 1 || seat == 2) {
			BoardGamesCore.GameRecord.Position.Side side = seat == 1 ? BoardGamesCore.GameRecord.Position.Side.WHITE
					: BoardGamesCore.GameRecord.Position.Side.BLACK;
			// The main board turns with PLAYER_IS_FIRST, as its own flip does.
			application.settings.PLAYER_IS_FIRST
					.set(application.gameType.getInitialPosition().getSideToMove() == side);
			application.perspective.setSide(side);
		}
	}

	@Override
	public void clearSeat(long color) {
		OnlinePlayManager online = online();
		if (online != null) {
			online.sendSeatClear((byte) color);
		}
	}

	@Override
	public void send(SerializableMessage message) {
		OnlinePlayManager online = online();
		if (online != null) {
			online.sendWithTag(message, "OnlinePlaySeatRequest");
		}
	}

	/** Gives the seat held back to the server and leaves it on the board. */
	@Override
	public void disconnect() {
		long held = seat;
		seat = 0;
		if (held != 0) {
			clearSeat(held);
		}
	}

	@Override
	public void refresh() {
		OnlinePlayManager online = online();
		if (online != null) {
			online.requestUserState();
		}
	}

	@Override
	public void cancelRequest() {
		requestCount++;
	}

	/**
	 * Asks the server for the seat: without an online session the request fails at once, else the
	 * selection is sent and the seat is taken.
	 */
	@Override
	public void requestSeatWith(long seat, Runnable then, Runnable onFailure) {
		int request = ++requestCount;
		OnlinePlayManager online = online();
		if (online == null || !online.hasSession()) {
			onFailure.run();
			return;
		}
		online.sendSeatSelection((byte) seat);
		if (request == requestCount) {
			then.run();
		}
	}

	@Override
	public Boolean getStoredAnalysis(long seat) {
		return storedAnalysis.get(seat);
	}

	@Override
	public boolean isSeatHeld() {
		return application.currentSeat() != 0;
	}
}

/*
 * Lists the game-model operations the online mode controller uses: listener registration, mode and
 * analysis-flag access, seat setting and clearing, and the asynchronous seat request.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.OnlinePlay.ClockListener;
import BoardGamesCore.PlayMode;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Serialization.SerializableMessage;

/**
 * The game-model operations {@link OnlineModeController} needs; implemented for the application
 * by {@link ApplicationSeats}.
 */
interface SeatManager {
	void addSeatListener(ClockListener listener);

	void reset();

	void addStateListener(PropertyListener listener);

	void removeStateListener(PropertyListener listener);

	boolean accepts(Property property);

	PlayMode getMode();

	void setMode(PlayMode mode);

	boolean isAnalysisOn();

	void setAnalysis(boolean on);

	void setSeat(long seat);

	void clearSeat(long color);

	void send(SerializableMessage message);

	void disconnect();

	void refresh();

	void cancelRequest();

	/**
	 * The controller passes its success callback as then and its failure callback as onFailure. If
	 * this call throws, the controller clears its pending seat.
	 */
	void requestSeatWith(long seat, Runnable then, Runnable onFailure);

	Boolean getStoredAnalysis(long seat);

	boolean isSeatHeld();
}

package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Position.Position;

/**
 * Listener notified when a position changes or is reset.
 */
public interface PositionListener {
	/** The position changed to {@code position}. */
	void onPositionChanged(Position position);

	/** The position was reset. */
	void onReset();
}

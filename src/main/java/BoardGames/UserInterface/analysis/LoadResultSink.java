package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.List;

/**
 * Receives the result of a multi-file load.
 */
public interface LoadResultSink
{
	/**
	 * Settles a terminal multi-file load.
	 *
	 * @param records the successful records, or an empty list when the
	 *        operation was cancelled
	 * @param cancelled whether the operation was cancelled
	 */
	void accept(List<GameRecord> records, boolean cancelled);
}

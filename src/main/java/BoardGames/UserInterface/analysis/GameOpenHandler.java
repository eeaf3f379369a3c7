package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.concurrent.EventQueue;

/**
 * Opens the file session of a record that has been loaded, so that it can be written back.
 */
interface GameOpenHandler
{
	/**
	 * The session of the record, or {@code null} when the reader provides none.
	 *
	 * @param record       the record read
	 * @param format       the format it was read in
	 * @param localization the texts of the session's messages
	 * @param events       the queue the session reports on
	 */
	CodeQueue create(GameRecord record, FileFormat format, BoardGameLocalization localization, EventQueue events);
}

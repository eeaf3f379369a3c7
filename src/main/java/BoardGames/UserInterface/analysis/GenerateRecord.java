package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Tasks.SaveListener;

import java.util.List;
import java.util.Objects;

/**
 * Writes a collection to its file: the library's writer, as an explicit save asks it.
 */
public interface GenerateRecord
{
	/**
	 * Requests the save of the collection at the given revision.
	 *
	 * @param source       the collection to write, to its own path
	 * @param revision     the session revision the collection was captured at
	 * @param format       the format to write
	 * @param localization the texts of the save's messages
	 * @param listener     told the messages and failures of the save
	 * @return the handle through which the outcome is awaited and the save cancelled
	 */
	SaveHandle save(GameRecord source, long revision, FileFormat format, BoardGameLocalization localization,
			SaveListener listener);

	/** The writer that hands each save to the given store, which writes its saves in order. */
	static GenerateRecord of(GameStore store)
	{
		GameStore writer = Objects.requireNonNull(store, "store");
		return (source, revision, format, localization, listener) -> writer.requestSave(
				new AnalysisResultSet<>(List.of(), source), revision, format, localization, listener, null, null);
	}
}

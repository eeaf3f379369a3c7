package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileReader;
import BoardGamesCore.FileHandling.FileSession;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.concurrent.EventQueue;

/**
 * Wraps the reader's session for a record in a {@link StartupListener}, or
 * returns {@code null} when the reader provides none.
 */
final class FileLoaderFactory implements GameOpenHandler
{
	@Override
	public CodeQueue create(GameRecord record, FileFormat format, BoardGameLocalization localization,
		EventQueue events)
	{
		FileSession loader = FileReader.openSession(record, format, localization, events);
		// Yields null when the reader opens no session, so callers must handle a missing listener.
		return loader == null ? null : new StartupListener(loader);
	}
}

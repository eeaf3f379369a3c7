package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileSession;

import java.util.Objects;

/**
 * The file session the reader opened for a record, as {@link FileLoaderFactory} hands it on.
 *
 * @param session the reader's session
 */
record StartupListener(FileSession session) implements CodeQueue
{
	StartupListener
	{
		Objects.requireNonNull(session, "session");
	}
}

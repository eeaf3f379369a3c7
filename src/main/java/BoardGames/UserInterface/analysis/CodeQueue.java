package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileSession;
import BoardGamesCore.FileHandling.SaveException;

/**
 * The open file session of a loaded record: the record, the format it is kept in, and the write
 * back to its file.
 */
interface CodeQueue
{
	/** The reader's session. */
	FileSession session();

	/** Writes the record back to its file in its format. */
	default void save() throws SaveException
	{
		session().save();
	}
}

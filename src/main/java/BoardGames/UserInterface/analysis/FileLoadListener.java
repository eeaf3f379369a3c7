package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.progress.LoadOptions;

import java.io.File;

/**
 * Notified when an asynchronous file read completes or fails.
 */
public interface FileLoadListener extends LoadOptions
{
	/**
	 * Receives a completed collection.
	 *
	 * @param file the loaded file
	 * @param record the collection produced by the reader
	 */
	void onLoaded(File file, GameRecord record);

	/**
	 * Receives a file-read failure.
	 *
	 * @param file the attempted file
	 * @param error the failure
	 */
	void onLoadFailed(File file, LoadException error);
}

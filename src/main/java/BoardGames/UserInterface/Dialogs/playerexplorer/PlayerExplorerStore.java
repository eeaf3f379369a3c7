package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopContext;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;
import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * Storage used by the Player Explorer: directories, stored records and their views, settings,
 * queries, and loading and saving game records.
 */
public interface PlayerExplorerStore
{
	int getRevision();
	Path getDataDirectory();
	Path getBackupDirectory();
	NeighbourReference openTable(String path);
	RecordJob createJob(RecordCatalogue track,
		int commitmentMode, String requestedIdentity);
	StoredRecord getRecordById(long generation, RecordJob analysisJob);
	StoredRecord getRecordByName(long generation, String fileName);
	heading getRecordView(StoredRecord record);
	EngineDetectTask createRecord(
		long generation, String path, int selectionFamily,
		RecordOptions party);
	SetupListener getSettings();
	void attachListener(SaveConfirmationSink controller);
	PlayerExplorerResult createQuery(SetupListener query);
	/**
	 * Returns a Callable, so the record is read only when the caller invokes it.
	 */
	Callable<GameRecord> loadGameRecord(CodeHolder source);
	void saveGameRecord(CodeHolder destination, GameRecord record);
	boolean canOpen(CodeHolder source, DesktopContext context);
}

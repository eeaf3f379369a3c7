package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopContext;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;
import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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
	/**
	 * The same as loadGameRecord, under the name the window loads a game by.
	 */
	default Callable<GameRecord> loadRecord(CodeHolder source)
	{
		return loadGameRecord(source);
	}
	/**
	 * Starts the loaded record as the game on the board it was reserved for.
	 */
	void startGame(CodeHolder source, GameRecord record);
	/**
	 * Captures where a game opened now would be loaded.
	 */
	GameSource captureGameSource();
	/**
	 * Asks for a workspace to load a game into, and answers the request with whether it was
	 * granted.
	 */
	void requestWorkspace(Consumer<Boolean> request);
	/**
	 * Reserves the source for loading: SUCCESS, or why it cannot take the game now.
	 */
	PlayerExplorerResult reserve(GameSource source);
	/**
	 * Reads a player's catalogue baselines by id, checked against the name the selection holds.
	 */
	DossierDetails readBaselines(long playerId, String handle);
	/**
	 * Reads the profile at sourceIndex of the catalogue snapshot's profile collection, checked
	 * against the name the selection holds.
	 */
	ProfileData readProfile(RecordCatalogue snapshot, int sourceIndex, String handle);
	/**
	 * The baselines of the player ownerPlayerId from a profile read from the collection.
	 */
	DossierDetails baselinesFrom(long ownerPlayerId, ProfileData profile);
	/**
	 * The dossier entry of a player read from the catalogue (as the factory's
	 * createPlayerDossierEntry builds it).
	 */
	ProfileRecord toProfileRecord(DossierDetails baselines);
	/**
	 * Reads the parts of a player's selection that flags names (2 games, 4 pairings, 8 roster
	 * groups; the tally always) for the view viewKey.
	 */
	SelectionState readSelection(long playerId, String handle, int flags, ViewKey viewKey);
	void saveGameRecord(CodeHolder destination, GameRecord record);
	/**
	 * The players of the catalogue when no profile collection is installed: one row of the six
	 * catalogue texts (name, sex, title, born, country, rating) a player.
	 */
	default java.util.List<String[]> readPlayers()
	{
		return java.util.List.of();
	}
	boolean canOpen(CodeHolder source, DesktopContext context);
}

package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;

/** Sink that saves a record and reports whether it succeeded. */
interface RecordSaver {

	/**
	 * Return false for a failed save; SaveRecordTask treats a thrown RuntimeException as false
	 * too.
	 */
	boolean save(GameRecord record);
}

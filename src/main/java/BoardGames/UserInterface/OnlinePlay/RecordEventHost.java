package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Concurrency.TaskQueue;
import CommonLibrary.Serialization.SerializedRecord;

/**
 * What a {@link RecordEventHub} needs from its owner: a task queue and the receiver of records
 * published through {@link RecordPublishTask}.
 */
interface RecordEventHost {

	TaskQueue getTaskQueue();

	/**
	 * Receives each record passed to RecordEventHub.submitRecord, when the hub's task queue runs
	 * it.
	 */
	void saveRecord(SerializedRecord record);
}

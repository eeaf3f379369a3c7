package BoardGames.UserInterface.OnlinePlay;

import CommonLibrary.Serialization.SerializedRecord;

/** Hands a record published through the event hub to the hub's host. */
final class RecordPublishTask implements Runnable {

	private final RecordEventHub hub;
	private final SerializedRecord record;

	RecordPublishTask(final RecordEventHub hub, final SerializedRecord record) {
		this.hub = hub;
		this.record = record;
	}

	@Override
	public void run() {
		// Runs on the thread of the hub's task queue, not the thread that submitted the record.
		hub.host.saveRecord(record);
	}
}

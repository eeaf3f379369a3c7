package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.scheduling.Scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves tournament game records in the background. Each {@link #schedule} gives the record's
 * pending save a new id and posts a {@link RemoveSaveTask} for it; when that task runs and no later
 * schedule superseded it, a {@link TournamentSaveTask} copies the record on the event thread and
 * hands the copy to the save worker, whose {@link SaveRecordTask} writes it and reports back
 * through {@link #finishSave}. {@link FlushTask} saves everything still pending at once.
 */
public final class TournamentSaveScheduler {

	/** Writes a copied record; false for a failed save. */
	final RecordSaver saveSink;

	/** The event thread the copies run on, one batch at a time. */
	final Scheduler eventThread;

	/** The game type of the records saved. */
	final GameType gameTypes;

	/** Runs the writes, off the event thread. */
	final Executor saveWorker;

	/** The pending save of each record name, in the order they were first scheduled. */
	private final Map<String, PendingSave> pending = new LinkedHashMap<>();

	private long nextId;

	private int failures;

	TournamentSaveScheduler(final RecordSaver saveSink, final Scheduler eventThread, final GameType gameTypes,
	    final Executor saveWorker) {
		this.saveSink = Objects.requireNonNull(saveSink, "saveSink");
		this.eventThread = Objects.requireNonNull(eventThread, "eventThread");
		this.gameTypes = gameTypes;
		this.saveWorker = Objects.requireNonNull(saveWorker, "saveWorker");
	}

	/**
	 * A scheduler that writes each record to its own file in the program's games format, on one
	 * daemon worker thread.
	 */
	public static TournamentSaveScheduler create(final Scheduler eventThread, final GameType gameType) {
		final ExecutorService worker = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
		return new TournamentSaveScheduler(record -> writeToFile(record, gameType), eventThread, gameType, worker);
	}

	/** Writes the record to its path; false when it has none or the write failed. */
	static boolean writeToFile(final GameRecord record, final GameType gameType) {
		if (record.getPath() == null) {
			return false;
		}
		try {
			new FileFormat(gameType, RecordFactory.standard(), null, 1).save(record, record.getPath().toFile());
			return true;
		} catch (final SaveException failed) {
			return false;
		}
	}

	/**
	 * Schedules a save of the record under its name. A later schedule of the same name before the
	 * save runs replaces the record, and only the latest one is written.
	 */
	public synchronized void schedule(final String name, final GameRecord record) {
		final PendingSave save = pending.computeIfAbsent(name, key -> new PendingSave(key, record));
		save.record = record;
		save.finished = false;
		save.lastId = ++nextId;
		eventThread.post(new RemoveSaveTask(this, save.lastId));
	}

	/** Saves every pending record now, on the calling thread. */
	public void flush() {
		new FlushTask(this).run();
	}

	/** Starts the copy of the save whose latest id is {@code saveId}; a superseded id does nothing. */
	void captureSnapshot(final long saveId) {
		final PendingSave save;
		synchronized (this) {
			save = findLatest(saveId);
			if (save == null || save.finished || save.firstId == saveId) {
				return;
			}
			save.firstId = saveId;
		}
		new TournamentSaveTask(this, save, saveId).run();
	}

	/** Starts the copy of every save still pending. */
	void forceSave() {
		final List<Long> ids = new ArrayList<>();
		synchronized (this) {
			for (final PendingSave save : pending.values()) {
				if (!save.finished) {
					ids.add(save.lastId);
				}
			}
		}
		for (final long id : ids) {
			captureSnapshot(id);
		}
	}

	/**
	 * Records the outcome of one save. A successful save of the latest id ends the pending save; a
	 * failed one stays pending, so the next schedule or flush tries again.
	 */
	synchronized void finishSave(final String name, final long saveId, final boolean success) {
		final PendingSave save = pending.get(name);
		if (save == null || save.firstId != saveId) {
			return;
		}
		if (!success) {
			failures++;
			save.firstId = 0;
			return;
		}
		if (save.lastId == saveId) {
			save.finished = true;
			pending.remove(name);
		}
	}

	/** Whether a save of the name is still to be written. */
	public synchronized boolean isPending(final String name) {
		return pending.containsKey(name);
	}

	/** How many saves failed so far. */
	public synchronized int getFailureCount() {
		return failures;
	}

	private PendingSave findLatest(final long saveId) {
		for (final PendingSave save : pending.values()) {
			if (save.lastId == saveId) {
				return save;
			}
		}
		return null;
	}
}

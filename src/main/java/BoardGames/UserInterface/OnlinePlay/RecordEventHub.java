/*
 * Holds one owner's notification registries: record listeners, save listeners, per-id game-info
 * listeners, game-record-notice listeners and completion actions, plus a single load handler, a
 * single change handler and a selected cell. submitRecord and scheduleRefresh post tasks to the
 * host's queue, while each notify method and runCompletionActions call their targets directly on
 * the calling thread. The registries are copy-on-write collections or a lock-guarded map, so
 * registering and notifying can happen on different threads.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Concurrency.TaskQueue;
import BoardGamesCore.Listeners.RecordListener;
import CommonLibrary.Serialization.SerializedRecord;
import Protocol.Messages.GameInfo;
import Protocol.Messages.Responses.GameRecordNotice;
import Protocol.Messages.Responses.RecordChange;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/** Event hub: listeners, record publishing, seen-id and completion bookkeeping. */
final class RecordEventHub {

	final RecordEventHost host;
	private final TaskQueue taskQueue;

	RecordEventHub(final RecordEventHost host) {
		this.host = Objects.requireNonNull(host);
		// The queue is fetched once here, so later changes to what the host returns have no
		// effect, and a null queue fails at construction.
		this.taskQueue = Objects.requireNonNull(host.getTaskQueue());
	}

	void submitRecord(final SerializedRecord record) {
		taskQueue.post(new RecordPublishTask(this, record));
	}

	/**
	 * Record-listener registry. Iterating it while a listener removes itself is safe because
	 * CopyOnWriteArraySet iterators use a snapshot.
	 */
	private final CopyOnWriteArraySet<RecordListener> recordListeners = new CopyOnWriteArraySet<>();

	void addRecordListener(final RecordListener listener) {
		// Null is ignored, and a listener added twice is kept once; the other add methods in this
		// class follow the same rule.
		if (listener != null) {
			recordListeners.add(listener);
		}
	}

	void removeRecordListener(final RecordListener listener) {
		recordListeners.remove(listener);
	}

	void notifyRecordListeners() {
		for (final RecordListener r : recordListeners) {
			r.recordChanged();
		}
	}

	/** Posts a {@link ShutdownTask} for this hub to the task queue. */
	void scheduleRefresh() {
		taskQueue.post(new ShutdownTask(this));
	}

	/**
	 * Only one handler of each kind is kept. Volatile makes a handler set on one thread visible to
	 * the thread that notifies.
	 */
	private volatile Consumer<SerializedRecord> loadHandler;

	private volatile Consumer<RecordChange> changeHandler;

	/** The selected cell. (-1, -1) means none. */
	private volatile int selectedRow = -1;
	private volatile int selectedColumn = -1;

	/** Sets the load callback; replaces any earlier one. */
	void setLoadHandler(final Consumer<SerializedRecord> loadHandler) {
		this.loadHandler = loadHandler;
	}

	void setChangeHandler(final Consumer<RecordChange> changeHandler) {
		this.changeHandler = changeHandler;
	}

	private final CopyOnWriteArraySet<Consumer<SerializedRecord>> saveListeners = new CopyOnWriteArraySet<>();

	void addSaveListener(final Consumer<SerializedRecord> listener) {
		if (listener != null) {
			saveListeners.add(listener);
		}
	}

	void removeSaveListener(final Consumer<SerializedRecord> listener) {
		saveListeners.remove(listener);
	}

	void clearSelection() {
		selectedRow = -1;
		selectedColumn = -1;
	}

	void setSelection(final int row, final int column) {
		selectedRow = row;
		selectedColumn = column;
	}

	int getSelectedRow() {
		return selectedRow;
	}

	int getSelectedColumn() {
		return selectedColumn;
	}

	void notifyLoad(final SerializedRecord record) {
		// Reading the field once into a local makes the null check and the call use the same
		// handler, even if another thread replaces or clears it in between.
		final Consumer<SerializedRecord> loadHandler = this.loadHandler;
		if (loadHandler != null) {
			loadHandler.accept(record);
		}
	}

	void notifyChange(final RecordChange change) {
		final Consumer<RecordChange> changeHandler = this.changeHandler;
		if (changeHandler != null) {
			changeHandler.accept(change);
		}
	}

	void notifySave(final SerializedRecord record) {
		for (final Consumer<SerializedRecord> listener : saveListeners) {
			listener.accept(record);
		}
	}

	/**
	 * The fastutil map is not thread-safe, so every access below holds its lock; the lists inside
	 * are copy-on-write, so they can be iterated outside the lock.
	 */
	private final Long2ObjectOpenHashMap<CopyOnWriteArrayList<Consumer<List<GameInfo>>>> idListeners = new Long2ObjectOpenHashMap<>();

	void addIdListener(final long gameRecordId, final Consumer<List<GameInfo>> listener) {
		if (listener == null) {
			return;
		}
		synchronized (idListeners) {
			CopyOnWriteArrayList<Consumer<List<GameInfo>>> list = idListeners.get(gameRecordId);
			if (list == null) {
				list = new CopyOnWriteArrayList<>();
				idListeners.put(gameRecordId, list);
			}
			list.addIfAbsent(listener);
		}
	}

	void removeIdListener(final long gameRecordId, final Consumer<List<GameInfo>> listener) {
		synchronized (idListeners) {
			final CopyOnWriteArrayList<Consumer<List<GameInfo>>> list = idListeners.get(gameRecordId);
			if (list == null) {
				return;
			}
			list.remove(listener);
			// Dropping empty lists keeps getIdListenerCount equal to the number of ids that still
			// have at least one listener.
			if (list.isEmpty()) {
				idListeners.remove(gameRecordId);
			}
		}
	}

	void notifyIdListeners(final long gameRecordId, final List<GameInfo> games) {
		final CopyOnWriteArrayList<Consumer<List<GameInfo>>> list;
		synchronized (idListeners) {
			// Only the lookup holds the lock. Listeners then run on a copy-on-write list, so one
			// can add or remove listeners without blocking or disturbing this loop.
			list = idListeners.get(gameRecordId);
		}
		if (list == null) {
			return;
		}
		for (final Consumer<List<GameInfo>> listener : list) {
			listener.accept(games);
		}
	}

	int getIdListenerCount() {
		synchronized (idListeners) {
			return idListeners.size();
		}
	}

	private final CopyOnWriteArraySet<Consumer<GameRecordNotice>> gameRecordListeners = new CopyOnWriteArraySet<>();

	/** Ids of the game records already broadcast; a record with a seen id is not broadcast again. */
	private final LongSet seenIds = LongSets.synchronize(new LongOpenHashSet());

	void addGameRecordListener(final Consumer<GameRecordNotice> listener) {
		if (listener != null) {
			gameRecordListeners.add(listener);
		}
	}

	void removeGameRecordListener(final Consumer<GameRecordNotice> listener) {
		gameRecordListeners.remove(listener);
	}

	void notifyGameRecord(final GameRecordNotice record) {
		// The synchronized set tests and inserts in one step, so if two threads report the same
		// id, only one broadcasts it. The id is marked even when no listener is registered, so a
		// listener added later never receives that record.
		if (!seenIds.add(record.getId())) {
			return;
		}
		for (final Consumer<GameRecordNotice> listener : gameRecordListeners) {
			listener.accept(record);
		}
	}

	/** Actions run by {@link #runCompletionActions()}. */
	private final CopyOnWriteArraySet<Runnable> completionActions = new CopyOnWriteArraySet<>();

	void addCompletionAction(final Runnable action) {
		if (action != null) {
			completionActions.add(action);
		}
	}

	void removeCompletionAction(final Runnable action) {
		completionActions.remove(action);
	}

	/**
	 * Actions stay registered after they run, so each call runs every action again; an exception
	 * from one action stops the rest.
	 */
	void runCompletionActions() {
		for (final Runnable action : completionActions) {
			action.run();
		}
	}
}

package BoardGames.UserInterface.OnlinePlay;

import BoardGames.UserInterface.analysis.CapturedGame;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordMetadata;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.List;

/**
 * Runs on the save worker: puts the copied games (captured games rebuilt, plain copies as they
 * are) into the record copy, gives it the original's metadata and writes it.
 */
final class SaveCompletionTask implements Runnable {

	private final TournamentSaveScheduler saver;
	private final String name;
	private final long saveId;
	private final GameRecord record;
	private final List<Object> results;
	private final RecordMetadata metadata;

	SaveCompletionTask(final TournamentSaveScheduler saver, final String name, final long saveId,
	    final GameRecord record, final List<Object> results, final RecordMetadata metadata) {
		this.saver = saver;
		this.name = name;
		this.saveId = saveId;
		this.record = record;
		this.results = results;
		this.metadata = metadata;
	}

	@Override
	public void run() {
		try {
			for (final Object result : this.results) {
				this.record.add(result instanceof CapturedGame captured ? captured.toGame() : (RecordSummary) result);
			}
			this.record.setMetadata(this.metadata);
		} catch (final RuntimeException failed) {
			this.saver.finishSave(this.name, this.saveId, false);
			return;
		}
		new SaveRecordTask(this.saver, this.name, this.saveId, this.record).run();
	}
}

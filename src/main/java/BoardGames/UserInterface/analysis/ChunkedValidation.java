package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.RecordTypes;

import java.util.List;
import java.util.function.Consumer;

/**
 * Compares the current entries of a capture with the captured ones in chunks
 * of 32, rescheduling itself until every entry has been checked.
 */
final class ChunkedValidation implements Runnable
{
	private final ProgressCapture source;
	private final Consumer<Boolean> callback;
	private int index;

	ChunkedValidation(ProgressCapture source, Consumer<Boolean> callback)
	{
		this.source = source;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Staleness is checked again on every chunk, because other events run between chunks.
		if (!source.getAsBoolean()) { callback.accept(false); return; }
		List<RecordTypes.RecordNode> now = source.record.getEntries();
		int size = now.size();
		int end = Math.min(index + 32, size);
		while (index < end)
		{
			var before = source.recordEntries.get(index);
			var after = now.get(index++);
			// A changed entry is tolerated only when a non-summary entry became a summary. Any
			// other replacement fails the validation.
			if (after != before && (before instanceof RecordTypes.RecordSummary || !(after instanceof RecordTypes.RecordSummary)))
			{
				callback.accept(false);
				return;
			}
		}
		// Rescheduled instead of looping, so one event checks at most 32 entries. For example, 70
		// entries take three runs.
		if (index < now.size()) source.execute(this);
		else callback.accept(true);
	}
}

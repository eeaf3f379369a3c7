package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.GameEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Opens the records of a multi-file load: one record opens as it was read, several open together
 * as one unsaved collection of all their games. A cancelled load opens nothing.
 */
public final class OpenedRecords implements LoadResultSink
{
	private final BoardGameApplication application;

	public OpenedRecords(BoardGameApplication application)
	{
		this.application = Objects.requireNonNull(application, "application");
	}

	@Override
	public void accept(List<GameRecord> records, boolean cancelled)
	{
		if (cancelled || records.isEmpty()) return;
		if (records.size() == 1)
		{
			application.session.setRecord(records.getFirst());
			return;
		}
		List<GameEntry> games = new ArrayList<>();
		for (GameRecord record : records) games.addAll(record.getGames());
		application.session.setRecord(new GameRecord(games, null, null));
	}
}

package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes;

import java.io.File;

/**
 * Replaces the controller's record with a new record built from the summary of
 * the active game and the current file.
 */
final class ReplaceRecordTask implements Runnable
{
	private final BoardGameApplication application;

	ReplaceRecordTask(BoardGameApplication application)
	{
		this.application = application;
	}

	@Override
	public void run()
	{
		// The active game and the current file are read when the task runs. FileLoader runs it
		// before the reader task is created.
		RecordTypes.RecordSummary summary = application.session.getCurrentGame();
		File file = application.getCurrentFile();
		GameRecord reloaded = new GameRecord(summary, file);
		application.session.setRecord(reloaded);
	}
}

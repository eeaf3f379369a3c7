package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.FileHandling.FileError;
import BoardGamesCore.FileHandling.FileProblem;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Tasks.SaveListener;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

/**
 * Collects what an explicit save reports: its messages are shown on the status line, and each
 * failure becomes a problem of the collection's file.
 */
final class CaptureListener implements SaveListener
{
	private final BoardGameApplication application;
	private final List<String> warnings;
	private final List<FileProblem> failures;

	CaptureListener(BoardGameApplication application, List<String> warnings, List<FileProblem> failures)
	{
		this.application = Objects.requireNonNull(application, "application");
		this.warnings = Objects.requireNonNull(warnings, "warnings");
		this.failures = Objects.requireNonNull(failures, "failures");
	}

	@Override
	public void onMessage(String text)
	{
		// A message tells how the save goes (the store announces each save): it is shown on the
		// status line, as the continuous save's messages are, and is no warning.
		if (text != null && !text.isBlank())
		{
			application.scheduler().execute(() -> application.showMessage(text));
		}
	}

	@Override
	public void onFailure(FileError error)
	{
		GameRecord collection = application.session.collection();
		Path file = collection == null ? null : collection.path();
		String message = error == null ? null : error.getDescription();
		synchronized (failures)
		{
			failures.add(new FileProblem(file, null, error, message));
		}
	}
}

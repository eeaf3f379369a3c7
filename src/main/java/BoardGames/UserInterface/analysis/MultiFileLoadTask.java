package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.progress.LoadOptions;
import CommonLibrary.progress.ProgressTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads every requested file and accumulates the successful records and the
 * names of the files that failed.
 */
final class MultiFileLoadTask extends ProgressTask
{
	private final File[] files;
	private final BoardGameApplication application;
	private int fileIndex;

	/**
	 * Creates a cancelable task for {@code files}.
	 *
	 * @param dialog progress reporting and cancellation state
	 * @param files requested files
	 * @param application the application whose library loader reads the files
	 */
	MultiFileLoadTask(LoadOptions dialog, File[] files, BoardGameApplication application)
	{
		super(dialog);
		// The task keeps its own copy instead of sharing the operation's array.
		this.files = files.clone();
		this.application = application;
	}

	/**
	 * Resets the application's library loader when the task is cancelled.
	 */
	@Override
	public void onCancelled()
	{
		super.onCancelled();
		// Resets the application's shared library loader, which may be partway through a file when
		// the task is cancelled.
		application.fileFormat.release();
	}

	/**
	 * Reads the files in order and then delivers the records and failures.
	 */
	public void run()
	{
		ArrayList<GameRecord> records = new ArrayList<>();
		ArrayList<String> failedFiles = new ArrayList<>();
		Throwable unexpected = null;
		try
		{
			loadEach(records, failedFiles);
		}
		catch (Throwable t)
		{
			// Files not reached count as failed; errors other than linkage
			// errors are rethrown after the results are delivered.
			unexpected = t;
			DialogMessages.reportError(
				application, FileLoader.MULTI_FILE_FAILURE_MESSAGE, t);
			// fileIndex still points at the file being read when the throwable escaped. That file
			// and every later one are recorded as failed.
			for (int i = fileIndex; i < files.length; i++)
				failedFiles.add(files[i].getName());
		}
		finally
		{
			// Results are delivered on every path, including failure, so the dialog always
			// receives an outcome.
			deliverResults(records, failedFiles);
		}
		// Exceptions and linkage errors end here after being reported. Other errors propagate, but
		// only after delivery.
		if (unexpected instanceof Error e && !(e instanceof LinkageError))
			throw e;
	}

	private void loadEach(List<GameRecord> records, List<String> failedFiles)
	{
		int numFiles = files.length;
		for (fileIndex = 0; fileIndex < numFiles; fileIndex++)
		{
			// Cancellation is checked only between files, so a file already being read runs to its
			// end.
			if (isCancelled()) return;
			File f = files[fileIndex];
			// Each file gets an equal share of the range 0 to 100. For example, three files get
			// 0-33, 33-66 and 66-100.
			int before = 100 * fileIndex / numFiles;
			int after = 100 * (fileIndex + 1) / numFiles;
			String name = f.getName();
			monitor.setMessage(name, false);
			var progress = new ProgressRange(this, monitor, before, after);
			try
			{
				GameRecord current = application.fileFormat.load(f, progress);
				// A null record counts as neither a success nor a failure.
				if (current != null) records.add(current);
			}
			catch (Exception e2)
			{
				// A failing file does not stop the loop. Errors are not caught here and escape to
				// run.
				failedFiles.add(name);
			}
		}
	}

	private void deliverResults(List<GameRecord> records, List<String> failedFiles)
	{
		if (isCancelled())
		{
			// A cancelled task posts null, and the operation treats null as a cancellation.
			monitor.setResult(null);
			return;
		}
		List<GameRecord> rs = List.copyOf(records);
		List<String> fs = List.copyOf(failedFiles);
		var result = new MultiFileResult(rs, fs);
		monitor.setResult(result);
	}
}

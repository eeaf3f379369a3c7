/*
 * Reads several files behind one progress dialog and hands the result to the sink once. start
 * opens the dialog with the file count in its title, and getContent builds the MultiFileLoadTask
 * that reads the files. onOutcome then gives the sink the records right away, or first shows one
 * warning per failed file and passes this operation and the result to a WarningsClosedHandler. The
 * finished and delivered flags are each set under this object's lock, so the outcome is handled
 * once and the sink is called once.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogContentProvider;
import BoardGames.UserInterface.Dialogs.OutcomeCallback;
import BoardGames.UserInterface.Dialogs.ProgressDialog;

import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.progress.ProgressTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs {@link MultiFileLoadTask} in a progress dialog and shows warnings for
 * files that failed to load.
 */
final class MultiFileLoadOperation implements OutcomeCallback, DialogContentProvider
{
	private final BoardGameApplication application;
	private final File[] files;
	private final DelayedDialogOpener dialogHost;
	private final LoadResultSink sink;
	private ProgressDialog dialog;
	private boolean finished;
	private boolean delivered;

	/**
	 * Creates a one-shot operation over the supplied files.
	 *
	 * @param a the owning application
	 * @param files the requested files
	 * @param dialogHost the dialog opener
	 * @param sink the terminal result receiver
	 */
	MultiFileLoadOperation(BoardGameApplication a, File[] files,
		DelayedDialogOpener dialogHost, LoadResultSink sink)
	{
		this.application = a;
		this.files = files;
		this.dialogHost = dialogHost;
		this.sink = sink;
	}

	final boolean start()
	{
		int n = files.length;
		String title = application.localization.LOADING
			+ " " + n + " " + application.localization.FILES;
		// A null dialog means nothing was opened; the method returns false, no task is created and
		// the sink is never called.
		ProgressDialog p = dialogHost.show(title, this);
		if (p == null) return false;
		// getContent hands this field to the task, so it is assigned before startPrepared.
		dialog = p;
		p.startPrepared(this);
		return true;
	}

	/**
	 * Creates the read task for the started progress dialog.
	 */
	@Override
	public ProgressTask getContent()
	{
		return new MultiFileLoadTask(dialog, files, application);
	}

	@Override
	public void onOutcome(Object result, boolean cancelled)
	{
		synchronized (this)
		{
			// Only the first outcome is handled; later calls return here.
			if (finished) return;
			finished = true;
		}
		// A cancelled dialog, or any result that is not a MultiFileResult, reaches the sink as
		// cancelled with an empty list.
		if (cancelled || !(result instanceof MultiFileResult r))
		{
			deliver(List.of(), true);
			return;
		}
		List<String> failed = r.getFailedNames();
		if (failed.isEmpty())
			deliver(r.getRecords(), false);
		else
		{
			// For failed names ["a", "b"] this gives two lines, each the localized message, a
			// space and one name.
			List<String> messages = describeFiles(failed);
			WarningsClosedHandler continuation = new WarningsClosedHandler(this, r);
			application.getDialogFacade().showMessages(messages, continuation);
		}
	}

	private List<String> describeFiles(List<String> failed)
	{
		String message = application.localization.FILE_LOAD_UNABLE_TO_LOAD.getText();
		var messages = new ArrayList<String>(failed.size());
		for (String file : failed) messages.add(message + " " + file);
		return List.copyOf(messages);
	}

	/**
	 * Delivers the successful records as not cancelled, the same as the path with no failures.
	 */
	void onFilesLoaded(MultiFileResult r)
	{
		deliver(r.getRecords(), false);
	}

	private void deliver(List<GameRecord> records, boolean cancelled)
	{
		synchronized (this)
		{
			// Stops a second delivery, whether it comes from a cancel or from onFilesLoaded.
			if (delivered) return;
			delivered = true;
		}
		sink.accept(records, cancelled);
	}
}

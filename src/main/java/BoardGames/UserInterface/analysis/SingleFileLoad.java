package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogContentProvider;
import BoardGames.UserInterface.Dialogs.FileLoadErrorDialog;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.OutcomeCallback;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.Dialogs.editor.KeyFactory;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileReader;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.FileHandling.UnexpectedLoadException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.concurrent.Scheduler;

import CommonLibrary.progress.ProgressTask;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

/**
 * {@code SingleFileLoad} controls a single instance of loading a file.
 */
final class SingleFileLoad implements OutcomeCallback, DialogContentProvider, FileLoadListener
{
	/**
	 * Guards {@link #result} and {@link #finished}.
	 */
	private final Object lock;

	/**
	 * The {@code BoardGameApplication} which owns this {@code SingleFileLoad}.
	 */
	private final BoardGameApplication application;

	/**
	 * The {@code File} that will be read.
	 */
	private final File file;

	private final DelayedDialogOpener dialogHost;
	private final Runnable completionAction;
	private final String caption;

	/**
	 * The progress dialog of this load.
	 */
	ProgressDialog dialog;

	/**
	 * Checks whether the loaded record may still be published.
	 */
	GameLoader loadTask;

	private LoadOutcome result;
	private boolean finished;

	/**
	 * Creates a new {@code SingleFileLoad} from the given {@code file} for {@code a}.
	 */
	SingleFileLoad(BoardGameApplication a, File file, DelayedDialogOpener dialogHost,
		Runnable completionAction, String caption)
	{
		// One lock guards both result and finished, which are set from the reader's callbacks and
		// from the dialog outcome.
		this.lock = new Object();
		this.application = a;
		this.file = file;
		this.dialogHost = dialogHost;
		this.completionAction = completionAction;
		this.caption = caption;
	}

	final boolean start()
	{
		String message = application.localization.LOADING + " " + file.getName();
		ProgressDialog p = dialogHost.show(message, this);
		if (p == null) return false;
		dialog = p;
		p.startPrepared(this);
		return true;
	}

	/**
	 * Runs the completion action, if any, and creates the task that reads
	 * {@code file}.
	 */
	@Override
	public ProgressTask getContent()
	{
		// Runs before the load task is opened, so GameLoader.open sees whatever state this action
		// leaves behind.
		if (completionAction != null)
			completionAction.run();
		// A library the program keeps without asking is written before the file is read, which may be its own.
		application.session.leaveForRead();
		// Opened before reading starts, so applyOutcome can tell whether the model changed while
		// the file was read.
		loadTask = GameLoader.open(application);
		boolean verify = application.settings.VERIFY_ON_LOAD.getValue();
		FileFormat format = application.getFileFormat();
		return FileReader.read(file, format, this, application, verify, false);
	}

	@Override
	public void onLoaded(File loadedFile, GameRecord loaded)
	{
		File f = Objects.requireNonNull(loadedFile, "loaded file");
		GameRecord record = Objects.requireNonNull(loaded, "collection");
		// A callback naming another file is rejected rather than posted as this load's result.
		if (!file.equals(f))
			throw new IllegalArgumentException("a file-load completion names a different file");
		LoadOutcome current = new LoadOutcome(record, null);
		synchronized (lock)
		{
			// Only the first result is posted.
			if (result != null) return;
			result = current;
		}
		// Posted outside the lock, so the executor call never runs while the lock is held.
		postResult(current);
	}

	@Override
	public void onLoadFailed(File failedFile, LoadException failure)
	{
		File f = Objects.requireNonNull(failedFile, "failed file");
		LoadException e = Objects.requireNonNull(failure, "failure");
		if (!file.equals(f))
			throw new IllegalArgumentException("a file-load failure names a different file");
		// The cause is reported as a diagnostic even when another result was already posted.
		Throwable t = e.getCause();
		if (t != null)
			DialogMessages.reportError(
				application, FileLoader.UNREPORTED_FAILURE_MESSAGE, t);
		LoadOutcome current = new LoadOutcome(null, e);
		synchronized (lock)
		{
			// Only the first result is posted.
			if (result != null) return;
			result = current;
		}
		postResult(current);
	}

	/**
	 * Handles the end of the dialog.  Applies the reader's outcome unless the
	 * task was cancelled or produced none, in which case the load is cancelled.
	 *
	 * @param task the result of the task that read the file.
	 * @param wasCancelled {@code true} if the task was cancelled.
	 */
	@Override
	public void onOutcome(Object task, boolean wasCancelled)
	{
		try
		{
			LoadOutcome result;
			synchronized (lock)
			{
				if (finished) return;
				finished = true;
				// The reader's outcome is taken under the same lock that guards finished.
				result = task instanceof ReaderResult cancellable
					? cancellable.getOutcome() : null;
			}
			// Cancellation, a foreign task type, or a missing outcome cancels the load task and
			// shows no message.
			if (wasCancelled || result == null)
			{
				if (loadTask != null) loadTask.cancel();
				return;
			}
			// The cast holds because a non-null result is only produced when task is a
			// ReaderResult.
			applyOutcome(result, ((ReaderResult) task).isAccepted());
		}
		catch (RuntimeException e)
		{
			// Runtime failures while applying the outcome are reported under the caption instead
			// of escaping the dialog callback.
			BoardActions.reportMessageFailure(application, caption, e);
		}
	}

	private void postResult(LoadOutcome current)
	{
		var accepted = new OutcomeDelivery(this, current);
		Scheduler dispatcher = application.getEventExecutor();
		try
		{
			dispatcher.execute(accepted);
		}
		catch (RejectedExecutionException e)
		{
			// Once the event executor rejects work, the result is dropped and only a diagnostic
			// remains.
			application.getDiagnostics().report("Collection load result arrived after the event thread closed");
		}
	}

	private void applyOutcome(LoadOutcome outcome, boolean outcomeAccepted)
	{
		// If the reader did not accept the outcome, or the model changed since the load task
		// opened, the result is discarded with a warning. This keeps newer state from being
		// replaced.
		if (!outcomeAccepted || loadTask == null || !loadTask.isUnchanged())
		{
			String title = DialogMessages.cleanTitle(caption)
				+ " " + file.getName();
			String message = application.localization.WARNING_LOAD_OVERTAKEN.getText();
			WarningDialogs.showWarning(
				application, FileLoader.STALE_MODEL_MESSAGE, title, message);
			return;
		}
		LoadException error = outcome.getError();
		if (error == null)
			publishRecord(outcome.getRecord());
		else
			reportFailure(error);
	}

	private void publishRecord(GameRecord accepted)
	{
		application.session.setRecord(accepted);
		String s = file.getPath();
		// The last file is remembered only after a successful publish.
		application.settings.LAST_FILE.setValue(s);

		if (!application.settings.AUTOMATIC_SHOW_SELECT_GAME.getValue()) return;
		NoOpCompletion completion = NoOpCompletion.INSTANCE;
		KeyFactory.show(application, true, completion);
	}

	private void reportFailure(LoadException error)
	{
		GameRecord partial = error.getPartialRecord();
		// A partial record is shown before the error dialog opens.
		if (partial != null) applyFailureRecord(partial, error);
		String message = error.getMessage();
		// Unexpected failures show a localized message naming the reload action instead of the
		// exception text.
		if (error instanceof UnexpectedLoadException)
			message = unexpectedFailureMessage();

		FileLoadErrorDialog dialog =
			new FileLoadErrorDialog(application, file, message);
		// The dialog may hand back a file to reload. A null file means no reload.
		dialog.show(this::scheduleReload);
	}

	private String unexpectedFailureMessage()
	{
		var localization = application.localization;
		String label = DialogMessages.cleanTitle(
			localization.RELOAD_FILE.getText());
		return DialogMessages.formatMessage(
			localization.FILE_LOAD_UNEXPECTED_FAILURE.getText(), label);
	}

	private void applyFailureRecord(GameRecord partial, LoadException error)
	{
		try
		{
			application.session.setRecord(partial);
			int gameNumber = error.getGameNumber();
			// A game number of zero or less leaves the partial record shown without positioning.
			if (gameNumber <= 0) return;

			RecordTypes.RecordSummary summary = partial.getSummary(gameNumber);
			String variation = error.getVariation();
			// A null variation shows the main line.
			String variationName = variation == null ? "main" : variation;
			int position = error.getPosition();
			application.session.openRecord(summary, variationName, position);
			// Steps back one position only inside a named variation and past its first position.
			// For example, position 5 goes to 4.
			if (variation != null && position > 1)
				application.session.selectPly(position - 1);
		}
		catch (Exception ignored)
		{
			// Positioning failures are ignored; the error dialog is still shown.
		}
	}

	private void scheduleReload(File reloadFile)
	{
		if (reloadFile == null) return;
		ReloadFileCallback reload = new ReloadFileCallback(application, reloadFile);
		// The reload waits for the save guard. ReloadFileCallback reloads only when the
		// confirmation is positive.
		application.autoSave.showOptions(reload);
	}

	/**
	 * Forwards the maximum of the progress bar to the dialog.
	 *
	 * @param value the maximum
	 */
	@Override
	public void setMaximum(int value)
	{
		// The dialog is assigned in start before the reader task exists, so the progress calls
		// reach it.
		dialog.setMaximum(value);
	}

	@Override
	public void setValue(int value)
	{
		dialog.setValue(value);
	}

	@Override
	public void setMessage(String message, boolean asStatus)
	{
		dialog.setMessage(message, asStatus);
	}

	@Override
	public Object getResult()
	{
		return dialog.getResult();
	}

	@Override
	public void setResult(Object o)
	{
		dialog.setResult(o);
	}

	@Override
	public boolean isCancelRequested()
	{
		return dialog.isCancelRequested();
	}
}

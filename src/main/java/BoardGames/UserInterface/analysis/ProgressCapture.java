package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * A record captured for a progress.  {@link #getAsBoolean} reports whether the
 * capture still matches the current load and the active window.  Work passed to
 * {@link #execute} runs on the application's event executor.
 */
final class ProgressCapture implements CapturedContent, Executor, BooleanSupplier
{
	private final DesktopWindow dialogHost;

	private final long modelVersion;

	/**
	 * The application the record was captured from.
	 */
	final BoardGameApplication contentSource;

	/**
	 * The captured record.
	 */
	final GameRecord record;

	/**
	 * Entries of the record at the time of capture.
	 */
	final List<RecordTypes.RecordNode> recordEntries;

	/**
	 * Executor used for reader callbacks.
	 */
	final Executor readerExecutor;

	private final Executor eventExecutor;
	private final LoadStateView loadState;

	/**
	 * Completed with the validated record.
	 */
	final CompletableFuture<GameRecord> pendingRecord = new CompletableFuture<>();

	volatile boolean stopped;

	ProgressCapture(BoardGameApplication contentSource, GameRecord record, long modelVersion,
		Executor readerExecutor, LoadStateView loadState)
	{
		this.contentSource = contentSource;
		this.record = record;
		this.modelVersion = modelVersion;
		this.readerExecutor = Objects.requireNonNull(readerExecutor, "readers");
		this.loadState = loadState;
		// The window active at capture time. getAsBoolean fails once this window is hidden or
		// another window becomes active. A null window skips that check.
		dialogHost = contentSource.mainWindow();
		eventExecutor = contentSource.getEventExecutor();
		// Copied before validation starts, so later comparisons see the entries as they were at
		// capture time, not the live list.
		recordEntries = List.copyOf(record.getEntries());
		// Every field is assigned above this line because this object is passed in as both the
		// staleness check and the executor.
		AnalysisRequests.analyzeWithApplication(record, contentSource, this, this)
			.whenComplete(new InitialValidationHandler(this));
	}

	/**
	 * Returns whether the captured record is still the loaded one and the
	 * capture has not been stopped.
	 */
	@Override
	public boolean getAsBoolean()
	{
		if (stopped || contentSource.isStopping()) return false;
		// The record is compared by reference, so an equal but different record object counts as
		// stale.
		if (loadState.getRecord() != record || loadState.getVersion() != modelVersion) return false;
		if (dialogHost != null
			&& (!dialogHost.getState().isVisible() || contentSource.mainWindow() != dialogHost)) return false;
		// Only the entry count is compared here. ChunkedValidation compares the entries one by
		// one.
		return record.getEntries().size() == recordEntries.size();
	}

	/**
	 * Runs the work on the event executor.
	 */
	@Override
	public void execute(Runnable runnable)
	{
		eventExecutor.execute(runnable);
	}

	/**
	 * Waits for the pending record and returns a snapshot of it.
	 *
	 * @throws CancellationException if the capture was stopped or the wait was
	 *         interrupted
	 */
	@Override
	public GameRecord getRecord()
	{
		try
		{
			// The stop flag is checked both before and after the blocking wait, so a stop that
			// happens during the wait is still seen.
			if (stopped) throw new CancellationException("Progress stopped its captured input");
			GameRecord loaded = pendingRecord.get();
			if (stopped) throw new CancellationException("Progress stopped its captured input");
			return loaded.snapshot();
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag before turning the interruption into a cancellation.
			Thread.currentThread().interrupt();
			throw new CancellationException("Progress stopped waiting for its captured input");
		}
		catch (ExecutionException e)
		{
			Throwable cause = e.getCause();
			// Rethrown unchecked, carrying the original cause instead of the ExecutionException
			// wrapper.
			throw new CompletionException(cause);
		}
	}

	/**
	 * Not supported; the content is validated asynchronously.
	 */
	@Override
	public boolean validateContent(Object content, long version)
	{
		throw new IllegalStateException("Large progress documents require asynchronous content validation");
	}

	/**
	 * Passes the validation result to {@code completion} once the pending
	 * record is completed.
	 */
	final void whenCaptured(Consumer<Boolean> completion)
	{
		var captured = new ValidationResultHandler(this, completion, false);
		pendingRecord.whenComplete(captured);
	}

	/**
	 * Same as {@link #whenCaptured} with the verified flag set.
	 */
	final void whenCapturedVerified(Consumer<Boolean> completion)
	{
		var captured = new ValidationResultHandler(this, completion, true);
		pendingRecord.whenComplete(captured);
	}

	private void verifyContent(GameRecord candidate, Consumer<Boolean> completion)
	{
		// Reports false at once without starting another analysis when the capture is already
		// stale.
		if (!getAsBoolean()) { completion.accept(false); return; }
		AnalysisRequests.analyzeWithApplication(record, contentSource, this, this)
			.whenComplete(new RevalidationHandler(this, candidate, completion));
	}
}

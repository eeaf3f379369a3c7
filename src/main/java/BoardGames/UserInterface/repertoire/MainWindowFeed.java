package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlItem;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelContext;

import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;

import CommonLibrary.logging.Logger;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/// Owns the ordered panels behind the main window.
///
/// A panel is captured together with its opening view. Before [#start] it waits as pending; once
/// the feed has started, it opens through the panel context. A panel that failed is marked stopped
/// and is not opened again. [#stop()] opens every panel that has not stopped, and [#close()]
/// closes the feed and removes every panel's listeners.
public final class MainWindowFeed
implements
	FailureReporter, 	/// Runs shell work and reports warning sentences.
	AutoCloseable
	{
	/// Actions taking longer than this many nanoseconds are logged as slow.
	static final long SLOW_ACTION_NANOS = 50_000_000;
	
	/// Appended to a stopped panel's name to form the warning sentence.
	static final String STOPPED_UPDATING_MESSAGE = " has stopped updating. Its last view may be out of date. Save your work and restart the application.";
	
	/// The log entry's suffix when a panel's listeners could not be removed.
	private static final String LISTENER_REMOVAL_FAILURE_SUFFIX = " could not remove its listeners";
	
	/// The message printed when a command failed and the reader could not be told.
	private static final String INTERNAL_FAILURE_MESSAGE = "A command failed with an internal error, and the main window could not tell the reader";
	
	/// Receives the diagnostic log entries.
	private final Logger applicationLog;
	
	/// Receives the visible warning sentences.
	private final BoardGames.UserInterface.repertoire.WarningSink warnings;
	
	/// Supplies nanosecond readings; replaceable for tests.
	final LongSupplier clock;
	
	
	
	/// Defines the mutable state's lock.
	private final Object lock= new Object();
	
	/// The panels in capture order.
	private final List<PanelEntry<?>> panelEntries= new ArrayList<>();
	
	/// The panels' feed identities.
	private final Map<BoardPanel<?>, PanelEntry<?>> entriesByPanel= new IdentityHashMap<>();
	
	
	
	/// The context panels open through; `null` before the feed starts and after it closes.
	private PanelContext context;
	
	/// Whether [#start] has run.
	private boolean started;
	
	/// Whether the feed has stopped accepting panels.
	private boolean closed;
	
	
	
	/// Creates the feed.
	/// 
	/// @param applicationLog Receives the diagnostic log entries.
	/// @param warnings Receives the visible warning sentences.
	public MainWindowFeed(
			final Logger applicationLog,
			final BoardGames.UserInterface.repertoire.WarningSink warnings)
		{
		this(
			applicationLog,
			warnings,
			new NanoClock());
		}
	
	/// Creates the feed with a replaceable clock.
	/// 
	/// @param applicationLog Receives the diagnostic log entries.
	/// @param warnings Receives the visible warning sentences.
	/// @param clock Supplies nanosecond readings.
	MainWindowFeed(
			final Logger applicationLog,
			final BoardGames.UserInterface.repertoire.WarningSink warnings,
			final LongSupplier clock)
		{
		super();
		
		
		// All three collaborators are required; a null fails here instead of at the first report.
		this.applicationLog= Objects.requireNonNull(applicationLog, "applicationLog");
		this.warnings= Objects.requireNonNull(warnings, "warnings");
		this.clock= Objects.requireNonNull(clock, "clock");
		}
	
	
	
	/// Adds a main-window panel's opening view.
	/// 
	/// @param panel The panel to add.
	/// @param <View> The opening view's type.
	/// @return The opening view.
	/// @throws IllegalArgumentException If the panel's name is blank or the panel is already captured.
	/// @throws IllegalStateException If the feed is closed or the view is null.
	public <View> View capturePanel(
			final BoardPanel<View> panel)
		{
		final BoardPanel<View> p1= Objects.requireNonNull(panel, "panel");
		final String name= p1.title();
		
		// A blank title is rejected before the view is read and before any state changes.
		if ((name == null) || (name.isBlank()))
			throw new IllegalArgumentException("A main-window panel needs a name");
		
		// Read the opening view before taking the lock.
		final View opening= p1.view();
		
		if (opening == null)
			throw new IllegalStateException(name + " captured no opening view"); //$NON-NLS-1$
		
		// The entry is built outside the lock; if the checks below fail it is dropped and nothing
		// is recorded.
		final PanelEntry<View> entry= new PanelEntry<>(this, p1, name, opening);
		
		// The closed and duplicate checks share the lock with the insert, so two threads capturing
		// the same panel cannot both add it.
		synchronized (this.lock)
			{
			if (this.closed)
				throw new IllegalStateException("The main-window feed is closed");
			
			// Identity, not equals: the same panel instance is refused, while a distinct but equal
			// panel becomes a new entry.
			if (this.entriesByPanel.containsKey(p1))
				throw new IllegalArgumentException(name + " is already in the main-window feed");
			
			// The list keeps capture order and the map gives lookup; both change together under
			// the lock.
			this.panelEntries.add(entry);
			this.entriesByPanel.put(p1, entry);
			}
		
		return opening;
		}
	
	/// Adds a main-window panel and returns its opening view, as
	/// [#capturePanel(BoardPanel)].
	/// 
	/// @param panel The panel to add.
	/// @param <View> The opening view's type.
	/// @return The opening view.
	public <View> View layoutOf(
			final BoardPanel<View> panel)
		{return capturePanel(panel);}
	
	/// Captures the main window's keyboard shortcuts as a panel and returns their opening view, the
	/// content they are bound to, as [#capturePanel(BoardPanel)].
	/// 
	/// @param keys The shortcuts panel.
	/// @param <View> The opening view's type.
	/// @return The opening view.
	public <View> View createBoardContent(
			final BoardPanel<View> keys)
		{return this.capturePanel(keys);}
	
	/// Captures the main window's frame as a panel and returns its opening view, as
	/// [#capturePanel(BoardPanel)].
	/// 
	/// @param frame The main window's frame.
	/// @return The frame's opening view.
	secondaryActionsRow buildView(
			final MainWindowFrame frame)
		{return (secondaryActionsRow) this.capturePanel(frame);}
	
	/// Opens the captured shortcuts panel, as [#showPanel].
	/// 
	/// @param keys The shortcuts panel.
	public void registerKeys(
			final BoardPanel<?> keys)
		{this.showPanel(keys);}
	
	/// The panels' views in capture order, as the window's slots take them.
	/// 
	/// @return The views, as [#openViews()].
	public List<ControlItem> collectSlots()
		{return new ArrayList<>(this.openViews());}
	
	/// The views of every panel in capture order.
	/// 
	/// @return Every panel's views.
	public List<Control> openViews()
		{
		final List<PanelEntry<?>> snapshotEntries;
		// Copy under the lock, then ask the panels for their children without holding it.
		synchronized (this.lock)
			{snapshotEntries= List.copyOf(this.panelEntries);}
		
		final List<Control> views= new ArrayList<>();
		
		for (final PanelEntry<?> entry : snapshotEntries)
			views.addAll(entry.panel.children());
		
		// The returned list is unmodifiable.
		return List.copyOf(views);
		}
	
	
	
	/// The panels in capture order.
	/// 
	/// @return Every panel.
	List<BoardPanel<?>> panelHandles()
		{
		final List<BoardPanel<?>> panels= new ArrayList<>();
		
		synchronized (this.lock)
			{
			for (final PanelEntry<?> entry : this.panelEntries)
				panels.add(entry.panel);
			}
		
		return List.copyOf(panels);
		}
	
	/// Reads a panel's capture time.
	/// 
	/// @param panel The panel.
	/// @return The nanoseconds, or `0` for an untracked panel.
	long getCaptureNanos(final BoardPanel<?> panel)
		{
		final PanelEntry<?> entry= this.findEntry(panel);
		
		// An untracked panel reads as 0, the same as a capture taken at clock reading 0.
		if (entry == null)
			return 0L;
		
		return entry.captureNanos;
		}
	
	/// Reads a panel's opening view.
	/// 
	/// @param panel The panel.
	/// @return The opening view, or `null` for an untracked panel.
	Object getOpenedView(final BoardPanel<?> panel)
		{
		final PanelEntry<?> entry= this.findEntry(panel);
		
		if (entry == null)
			return null;
		
		return entry.openedView;
		}
	
	/// Supplies this feed's nanosecond reading.
	/// 
	/// @return The current reading.
	public long nanoTime()
		{return this.clock.getAsLong();}
	
	/// Logs an application command that took longer than [#SLOW_ACTION_NANOS].
	/// 
	/// @param commandId The command identifier.
	/// @param command The command that ran.
	/// @param elapsedNanos The command's duration in nanoseconds.
	public void reportSlowAction(
			final String commandId,
			final Command<?> command,
			final long elapsedNanos)
		{
		// Most actions finish far below the threshold; skip composing a log entry for them outright.
		if (elapsedNanos <= MainWindowFeed.SLOW_ACTION_NANOS)
			return;
		
		// A failing logger only prints its exception class to the error stream; the command's
		// caller never sees it.
		try
			{
			// runMs has one decimal and uses Locale.ROOT, so 73,456,000 ns prints as 73.5 in every
			// locale.
			final String message= "Slow application action: class=" + command.getClass().getName() //$NON-NLS-1$
					+ " commandId=" + commandId //$NON-NLS-1$
					+ " runMs=" + MainWindowFeed.formatMillis(elapsedNanos); //$NON-NLS-1$
			
			this.applicationLog.info(message);
			}
		catch (final RuntimeException console)
			{MainWindowFeed.printInternalError("Application action diagnostic failed: ", console);}
		}
	
	@Override
	public <T> T runGuarded(
			final Object owner,
			final String action,
			final Supplier<T> supplier)
		{
		// Time the guarded action and log it when it is slow.
		final Object ownerObject= Objects.requireNonNull(owner, "owner");
		final String actionName= Objects.requireNonNull(action, "action");
		// The start is read before the supplier runs, so the elapsed time also covers an action
		// that throws.
		final long start= this.nanoTime();
		
		// The finally block reports even when the action throws; the report swallows its own
		// RuntimeExceptions, so it does not replace the action's failure.
		try
			{return FailureReporter.super.runGuarded(ownerObject, actionName, supplier);}
		finally
			{this.reportSlowOwnerAction(ownerObject, actionName, this.nanoTime() - start);}
		}
	
	/// Logs an over-threshold [#runGuarded] action as a diagnostic entry.
	/// 
	/// @param owner The action's owner.
	/// @param action The action.
	/// @param elapsedNanos The nanoseconds from entry to return or failure.
	private void reportSlowOwnerAction(
			final Object owner,
			final String action,
			final long elapsedNanos)
		{
		// The bound is inclusive: 50,000,000 ns (50.0 ms) is not logged, 50,000,001 ns is.
		if (elapsedNanos <= MainWindowFeed.SLOW_ACTION_NANOS)
			return;
		
		try
			{
			final String message= "Slow application action: class=" + owner.getClass().getName() //$NON-NLS-1$
					+ " action=" + action //$NON-NLS-1$
					+ " runMs=" + MainWindowFeed.formatMillis(elapsedNanos); //$NON-NLS-1$
			
			this.applicationLog.info(message);
			}
		catch (final RuntimeException console)
			{MainWindowFeed.printInternalError("Application action diagnostic failed: ", console);} //$NON-NLS-1$
		}
	
	/// Starts the feed and opens the pending panels through the context.
	/// 
	/// @param ctx The panel context.
	/// @throws IllegalStateException If the feed had already started.
	public void start(
			final PanelContext ctx)
		{
		final PanelContext resolved= Objects.requireNonNull(ctx, "context");
		final ArrayList<PanelEntry<?>> list= new ArrayList<>();
		
		synchronized (this.lock)
			{
			// A second start throws even after close, because started is set before the closed
			// check.
			if (this.started)
				throw new IllegalStateException("The main-window feed has already started");
			
			this.started= true;
			
			// Closed before starting: no context is kept and nothing opens.
			if (this.closed)
				return;
			
			this.context= resolved;
			
			for (final PanelEntry<?> entry : this.panelEntries)
				{
				// Only entries flagged pending by showPanel or stop open; the flags are cleared
				// under the lock, so each entry opens once here.
				if (!entry.pending)
					continue;
				
				entry.pending= false;
				list.add(entry);
				}
			}
		
		// Opening happens outside the lock, so panel and context code run without it.
		for (final PanelEntry<?> entry : list)
			resolved.open(entry);
		}
	
	/// Opens a panel through the start context, or marks it pending before the start.
	/// 
	/// @param panel A captured panel.
	@Override
	public void showPanel(
			final BoardPanel<?> panel)
		{
		final BoardPanel<?> p1= Objects.requireNonNull(panel, "panel");
		final PanelEntry<?> entry;
		final PanelContext ctx;
		
		synchronized (this.lock)
			{
			entry= this.entriesByPanel.get(p1);
			
			// Unknown, stopped or post-close panels are ignored without error.
			if ((entry == null) || (entry.stopped) || (this.closed))
				return;
			
			ctx= this.context;
			
			// Before start the panel is only flagged; start opens it later.
			if (ctx == null)
				{
				entry.pending= true;
				return;
				}
			}
		
		ctx.open(entry);
		}
	
	/// Opens every panel that has not stopped, or marks it pending before the start.
	@Override
	public void stop()
		{
		final ArrayList<PanelEntry<?>> list= new ArrayList<>();
		final PanelContext ctx;
		
		synchronized (this.lock)
			{
			if (this.closed)
				return;
			
			ctx= this.context;
			
			for (final PanelEntry<?> entry : this.panelEntries)
				{
				// Stopped panels stay shut; the others open now, or wait for start as pending.
				if (entry.stopped)
					continue;
				else if (ctx == null)
					{entry.pending= true;}
				else
					{list.add(entry);}
				}
			}
		
		for (final PanelEntry<?> entry : list)
			ctx.open(entry);
		}
	
	/// Marks the feed closed and removes every panel's listeners.
	@Override
	public void close()
		{
		final List<PanelEntry<?>> snapshotEntries;
		
		synchronized (this.lock)
			{
			// Closing twice does nothing.
			if (this.closed)
				return;
			
			this.closed= true;
			// Without a context no later start or showPanel can open a panel.
			this.context= null;
			
			snapshotEntries= List.copyOf(this.panelEntries);
			}
		
		// Listener removal runs on the snapshot, outside the lock.
		this.closeListeners(snapshotEntries);
		}
	
	
	
	/// Stops a panel after a failure and warns about it.
	/// 
	/// @param panel The failed panel.
	/// @param failure The failure that stopped the panel.
	@Override
	public void reportPanelFailure(
			final BoardPanel<?> panel,
			final Throwable failure)
		{
		final Throwable cause= Objects.requireNonNull(failure, "failure"); //$NON-NLS-1$
		
		final PanelEntry<?> entry= this.findEntry(panel);
		
		// Reporting a panel the feed never captured is a caller error; the failure travels as the
		// cause.
		if (entry == null)
			throw new IllegalArgumentException("the panel is not in the main-window feed", cause); //$NON-NLS-1$
		
		this.markStopped(entry, cause);
		}
	
	/// Adds a panel as a tab of the main window: captures it, as [#capturePanel(BoardPanel)], so
	/// its later [#showPanel] calls reach it, then opens it, as [#showPanel].
	/// 
	/// @param panel The panel.
	void addTab(
			final BoardPanel<?> panel)
		{
		this.capturePanel(panel);
		this.showPanel(panel);
		}
	
	/// Removes a panel from the feed and removes its listeners; a panel the feed does not hold is
	/// ignored.
	/// 
	/// @param panel The panel.
	void removeTab(
			final BoardPanel<?> panel)
		{
		final PanelEntry<?> entry;
		
		synchronized (this.lock)
			{
			entry= this.entriesByPanel.remove(Objects.requireNonNull(panel, "panel"));
			
			if (entry == null)
				return;
			
			this.panelEntries.remove(entry);
			}
		
		// Listener removal runs outside the lock, as in close.
		this.closeListeners(List.of(entry));
		}
	
	/// Reports a panel that failed while it was shown, as [#reportPanelFailure].
	/// 
	/// @param panel The panel.
	/// @param failure The failure.
	void reportFailure(
			final BoardPanel<?> panel,
			final Throwable failure)
		{this.reportPanelFailure(panel, failure);}
	
	/// Finds a panel's entry.
	/// 
	/// @param panel The panel.
	/// @return The entry, or `null`.
	private PanelEntry<?> findEntry(
			final BoardPanel<?> panel)
		{
		final BoardPanel<?> p1= Objects.requireNonNull(panel, "panel");
		
		synchronized (this.lock)
			{return this.entriesByPanel.get(p1);}
		}
	
	/// Reports a warning sentence unless the feed is closed.
	/// 
	/// @param sentence The warning sentence.
	/// @param failure The cause, or `null`.
	@Override
	public void reportSentence(
			final String sentence,
			final Throwable failure)
		{
		final String message= Objects.requireNonNull(sentence, "sentence");
		
		synchronized (this.lock)
			{
			// After close, sentences are dropped without being logged.
			if (this.closed)
				return;
			}
		
		this.reportToWarnings(message, failure);
		}
	
	/// Reports a RuntimeException from a shell-level command action.
	/// 
	/// While the feed is open the failure goes to [WarningSink#reportRuntime]; once the feed is
	/// closed it is only logged.
	/// 
	/// @param sentence The failed command's message.
	/// @param failure The RuntimeException to present.
	@Override
	public void reportRuntime(
			final String sentence,
			final RuntimeException failure)
		{
		final RuntimeException cause= Objects.requireNonNull(failure, "failure");
		
		final boolean open;
		
		synchronized (this.lock)
			{open= !this.closed;}
		
		// After close the failure is only logged, under a fixed message instead of the sentence.
		if (!open)
			{
			this.logFailure(MainWindowFeed.INTERNAL_FAILURE_MESSAGE, cause);
			return;
			}
		
		// The sink's default hands the failure to the uncaught-exception handler; anything the
		// sink throws falls back to the error stream with both stack traces.
		try
			{this.warnings.reportRuntime(sentence, cause);}
		catch (final Throwable e2)
			{
			System.err.println(MainWindowFeed.INTERNAL_FAILURE_MESSAGE);
			cause.printStackTrace(System.err);
			e2.printStackTrace(System.err);
			}
		}
	
	
	
	/// Reports whether the feed and entry are still live.
	/// 
	/// @param entry The entry.
	/// @return Whether refreshing continues.
	boolean isLive(
			final PanelEntry<?> entry)
		{
		synchronized (this.lock)
			{return (!this.closed) && (!entry.stopped);}
		}
	
	/// Marks a panel stopped after a failure, logs it, then warns while the feed is open.
	/// 
	/// @param entry The failed entry.
	/// @param failure The failure.
	private void markStopped(
			final PanelEntry<?> entry,
			final Throwable failure)
		{
		final boolean open;
		
		synchronized (this.lock)
			{
			// Only the first failure per panel is logged and announced; later ones return here.
			if (entry.stopped)
				return;
			
			entry.stopped= true;
			// Clearing pending keeps start from opening a panel that stopped before the feed
			// began.
			entry.pending= false;
			open= !this.closed;
			}
		
		final String message= entry.name + MainWindowFeed.STOPPED_UPDATING_MESSAGE;
		final BoardGames.UserInterface.repertoire.FeedFailure wrapper= new FeedFailure(message, failure);
		
		// The failure is logged even after close; only the warning is skipped.
		this.logFailure(message, wrapper);
		
		if (open)
			this.notifyStopped(entry, message, wrapper);
		}
	
	/// Asks the warning sink to announce a stopped panel.
	/// 
	/// @param entry The stopped entry.
	/// @param message The warning sentence.
	/// @param wrapper The logged failure.
	private void notifyStopped(
			final PanelEntry<?> entry,
			final String message,
			final Throwable wrapper)
		{
		try
			{
			final PanelTitleResolver resolver= new PanelTitleResolver(entry.panel);
			
			this.warnings.reportWithTitle(entry.name, resolver, message, wrapper);
			}
		catch (final Throwable e1)
			{
			// Fall back to the error stream when the sink fails.
			System.err.println(message);
			wrapper.printStackTrace(System.err);
			e1.printStackTrace(System.err);
			}
		}
	
	/// Removes every captured panel's listeners.
	/// 
	/// @param entries The captured entries.
	private void closeListeners(
			final List<PanelEntry<?>> entries)
		{
		for (final PanelEntry<?> entry : entries)
			{
			// A panel that throws is logged, and the remaining panels are still processed.
			try
				{entry.panel.onRefresh();}
			catch (final RuntimeException e)
				{this.logFailure(entry.name + MainWindowFeed.LISTENER_REMOVAL_FAILURE_SUFFIX, e);}
			}
		}
	
	/// Logs a failure, falling back to the local error output when the logger itself fails.
	/// 
	/// @param message The diagnostic message.
	/// @param failure The reported failure.
	private void logFailure(
			final String message,
			final Throwable failure)
		{
		try
			{this.applicationLog.error(message, failure);}
		catch (final RuntimeException | LinkageError e1)
			{
			System.err.println(message);
			failure.printStackTrace(System.err);
			e1.printStackTrace(System.err);
			}
		}
	
	/// Reports a warning sentence, falling back to the local error output when the sink throws.
	/// 
	/// @param sentence The message about the reported failure.
	/// @param failure The reported failure, or `null`.
	private void reportToWarnings(
			final String sentence,
			final Throwable failure)
		{
		try
			{this.warnings.report(sentence, failure);}
		catch (final Throwable e1)
			{
			System.err.println(sentence);
			
			// The cause is optional here, unlike in logFailure.
			if (failure != null)
				failure.printStackTrace(System.err);
			
			e1.printStackTrace(System.err);
			}
		}
	
	/// Logs an over-threshold capture.
	/// 
	/// @param entry The capture.
	/// @param elapsedNanos The capture's duration.
	private void reportSlowCapture(
			final PanelEntry<?> entry,
			final long elapsedNanos)
		{
		if (elapsedNanos <= MainWindowFeed.SLOW_ACTION_NANOS)
			return;
		
		try
			{
			final String message= "Slow panel capture: class=" + entry.panel.getClass().getName() //$NON-NLS-1$
					+ " runMs=" + MainWindowFeed.formatMillis(elapsedNanos); //$NON-NLS-1$
			
			this.applicationLog.info(message);
			}
		catch (final RuntimeException console)
			{MainWindowFeed.printInternalError("Panel capture diagnostic failed: ", console);} //$NON-NLS-1$
		}
	
	/// Formats nanoseconds as milliseconds with one decimal place.
	/// 
	/// @param nanos The nanoseconds.
	/// @return The millisecond text.
	private static String formatMillis(
			final long nanos)
		{return String.format(Locale.ROOT, "%.1f", nanos / 1_000_000D);} //$NON-NLS-1$
	
	/// Writes a diagnostic-logging failure to the system error stream.
	/// 
	/// The line names the exception class, without a stack trace.
	/// 
	/// @param message The failed diagnostic's operation.
	/// @param failure The failure raised by the diagnostic log.
	private static void printInternalError(
			final String message,
			final RuntimeException failure)
		{
		final StringBuilder text= new StringBuilder();
		
		text.append(message);
		// Only the class name is printed, never the message or a stack trace.
		text.append(failure.getClass().getName());
		
		System.err.println(text);
		}
	
	/// Uppercases a string's first letter.
	/// 
	/// @param text The text.
	/// @return The text with its first letter uppercased.
	private static String capitalize(
			final String text)
		{return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);}
	
	}

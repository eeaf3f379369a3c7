package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.ToolkitDefaults;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowSizes;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ActivationHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CommandHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DisplayTransform;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DocumentDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DocumentHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DocumentTypes;
import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.LifecycleHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowMode;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowRequestBuilder;
import ApplicationFramework.UserInterface.errors.StartupError;

import BoardGames.UserInterface.Components.StatusBarPresenter;
import BoardGames.UserInterface.FailureWindow;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.commands.CommandCatalogue;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;

/// Builds the native Toolkit main window for a [BoardShell], launches it, and handles a failed
/// launch.
final class MainWindowLauncher
	{
	/// The shell whose main window it opens.
	private final BoardShell shell;
	
	
	
	/// Creates the launcher of `shell`.
	/// 
	/// @param shell The shell.
	MainWindowLauncher(
			final BoardShell shell)
		{
		super();
		
		this.shell= shell;
		}
	
	
	
	/// Builds and opens the native Toolkit main window as the application's main window.
	///
	/// @param launcher Opens the native main window.
	void launch(
			final CodeQueue launcher)
		{
		// A null launcher throws before any preparation runs.
		final CodeQueue checkedLauncher= Objects.requireNonNull(launcher, "launcher");
		
		// Preparation and build failures, Errors included, take the same path as a failed launch.
		try
			{
			this.shell.workspace.prepareLaunch();
			
			final WindowRequest request= this.buildWindow();
			
			// The window opens asynchronously; launch returns before the completion handler runs.
			checkedLauncher
				.open(request)
				.whenComplete(new LaunchCompletion(this.shell));
			}
		catch (final RuntimeException | Error e1)
			{this.reportFailure(e1);}
		}
	
	
	
	/// Builds the native Toolkit main-window request.
	///
	/// @return The launch request.
	WindowRequest buildWindow()
		{
		final WindowAssets assets;
		final FailureWindow p;
		
		// The assets and the failure window are read together under the shell's lock; the build
		// itself runs without it.
		synchronized (this.shell.lock)
			{
			// Calling this before the window is assembled throws NullPointerException, which
			// launch routes to reportFailure.
			assets= Objects.requireNonNull(this.shell.assets, "the main window is not assembled"); //$NON-NLS-1$
			p= this.shell.failureWindow;
			}
		
		final DisplayTransform f= ThemeManager.wrapTransform(this.shell.boardView.transform());
		
		final String title= assets.title();
		final String subtitle= assets.subtitle();
		final snapshot x= assets.themeSnapshot();
		final Theme theme= ThemeManager.createTheme(
			x.dark(),
			x.style(),
			x.colour(),
			x.colourBlind());
		
		final long installed= ThemeManager.ensureInstalled();
		this.shell.useThemeGeneration(installed);
		
		final WindowRequestBuilder builder= WindowRequest
			.builder(
				WindowRole.MAIN,
				subtitle,
				title,
				this.shell,
				this.shell.focusController.decorate(theme),
				f);
		
		builder.icons(this.shell.application.icons());
		// Minimum size first, then default, from 800- and 1080-point screens; the default is 1123
		// by 864.
		builder.sizes(WindowSizes.of(
			WindowSizing.SMALL_WIDTH,
			WindowSizing.SMALL_HEIGHT,
			WindowSizing.DEFAULT_WIDTH,
			WindowSizing.DEFAULT_HEIGHT));
		
		builder.menuBar(this.shell.application.getMenuCommands());
		builder.keyBindings(this.shell.application.keyBindings());
		builder.toolBar(this.shell.application.toolBar());
		builder.defaults(ToolkitDefaults.create());
		
		builder.failureDisplay(p.defaultToolkit());
		
		builder.mode(WindowMode.STANDARD);
		builder.resizable();
		// Each cast requires the shell to implement that handler interface, or it throws
		// ClassCastException.
		builder.closeHandler((CloseHandler) this.shell);
		builder.activationHandler((ActivationHandler) this.shell);
		builder.lifecycleHandler((LifecycleHandler) this.shell);
		
		this.configure(builder);
		
		return builder.build();
		}
	
	/// Declares the Toolkit application's commands, handlers, and documents.
	///
	/// @param builder The request builder.
	private void configure(
			final WindowRequestBuilder builder)
		{
		builder.aboutCommand(CommandCatalogue.ABOUT);
		builder.preferencesCommand(CommandCatalogue.PREFERENCES);
		builder.commandHandler((CommandHandler) this.shell);
		
		final DocumentDescriptor document;
		
		synchronized (this.shell.lock)
			{document= this.shell.document;}
		
		// Without a document no document types are declared, but the document handler is still
		// set.
		if (document != null)
			{
			builder.documentTypes(DocumentTypes.of(List.of(document)));
			builder.document(document);
			}
		
		builder.documentHandler((DocumentHandler) this.shell);
		}
	
	
	
	/// Completes launch.
	///
	/// @param result The launch result, or `null` after failure.
	/// @param failure The launch failure, or `null`.
	void completeLaunch(
			final LaunchResult result,
			final Throwable failure)
		{
		if (failure != null)
			{
			// A CompletionException wrapper is removed so the report shows the underlying cause.
			this.reportFailure(BoardGames.UserInterface.repertoire.MainWindowLauncher.unwrapCompletion(failure));
			return;
			}
		
		final LaunchResult resolved= Objects.requireNonNull(result, "result");
		
		// An unsuccessful result with no failure is passed on as null.
		if (!resolved.succeeded())
			{
			this.reportFailure(
				resolved
					.failure()
					.orElse(null));
			return;
			}
		
		// After a successful launch, a status-bar error goes to the uncaught-exception handler and
		// does not take the launch-failure exit.
		try
			{this.suspendStatusBar();}
		catch (final RuntimeException | Error e2)
			{
			final Thread thread= Thread.currentThread();
			
			thread.getUncaughtExceptionHandler().uncaughtException(thread, e2);
			}
		}
	
	/// Suspends the status bar, if there is one.
	private void suspendStatusBar()
		{
		final StatusBarPresenter statusBar= this.shell.components.getMenu();
		
		if (statusBar != null)
			statusBar.suspend();
		}
	
	/// Stops the shell's scheduler and hands the failure to a [LaunchFailure] action.
	///
	/// @param failure The failure.
	private void reportFailure(
			final Throwable failure)
		{
		Throwable cause= failure;
		
		// A failure to stop the scheduler is combined with the cause and does not stop the report.
		try
			{this.shell.scheduler.stop();}
		catch (final RuntimeException | Error e3)
			{cause= BoardShell.combineFailures(cause, e3);}
		
		final LaunchFailure action= new LaunchFailure(this.shell, cause);
		
		// The failure action is queued with runLater rather than run in this call.
		this.shell.process.runLater(action);
		}
	
	
	
	/// Reports a launch failure, cleans up, shows the startup notice, and exits with status `1`.
	///
	/// Cleanup failures are attached to the reported failure; an `Error` other than a
	/// `LinkageError` is thrown after the cleanup instead of showing the notice. The thread's
	/// interrupt status is kept.
	///
	/// @param failure The failure to report, or `null`.
	void handleLaunchFailure(
			final Throwable failure)
		{
		final Thread thread= Thread.currentThread();
		
		// Read before cleanup, which may clear the flag.
		final boolean interrupted= thread.isInterrupted();
		final Throwable cause= (failure == null) ? (new IllegalStateException("the Toolkit main window reported no launch failure"))
				: failure;
		
		// An InterruptedException cause also counts as a pending interrupt.
		boolean restore= interrupted || (cause instanceof InterruptedException);
		
		try
			{
			// `Error` rethrow stays deferred until the cleanup steps below have had their turn.
			Error firstError= BoardGames.UserInterface.repertoire.MainWindowLauncher.asError(cause);
			
			// Run each cleanup step even when an earlier one fails.
			try
				{this.shell.workspace.cleanUp();}
			catch (final RuntimeException | LinkageError e4)
				{BoardShell.addSuppressedIfDistinct((firstError == null) ? cause : firstError, e4);}
			catch (final Error e4)
				{firstError= BoardGames.UserInterface.repertoire.MainWindowLauncher.keepFirstError(firstError, cause, e4);}
			
			// A RuntimeException or LinkageError is attached as suppressed; any other Error
			// becomes firstError only if none was kept.
			try
				{this.shell.workspace.release();}
			catch (final RuntimeException | LinkageError e4)
				{BoardShell.addSuppressedIfDistinct((firstError == null) ? cause : firstError, e4);}
			catch (final Error e4)
				{firstError= BoardGames.UserInterface.repertoire.MainWindowLauncher.keepFirstError(firstError, cause, e4);}
			
			try
				{this.shell.resources.close();}
			catch (final RuntimeException | LinkageError e4)
				{BoardShell.addSuppressedIfDistinct((firstError == null) ? cause : firstError, e4);}
			catch (final Error e4)
				{firstError= BoardGames.UserInterface.repertoire.MainWindowLauncher.keepFirstError(firstError, cause, e4);}
			
			// The recorded failure is the first fatal Error when there is one, otherwise the
			// original cause.
			final Throwable e4= (firstError == null) ? cause : firstError;
			
			this.shell.application
				.errorReporter()
				.record(e4);
			
			// The flag is set again after each outside step, in case that step cleared it.
			restore= BoardGames.UserInterface.repertoire.MainWindowLauncher.restoreInterrupt(thread, restore);
			
			try
				{this.shell.warnings.report("The Toolkit main window could not open", e4);}
			catch (final RuntimeException | LinkageError e5)
				{BoardShell.addSuppressedIfDistinct(e4, e5);}
			catch (final Error e5)
				{firstError= BoardGames.UserInterface.repertoire.MainWindowLauncher.keepFirstError(firstError, cause, e5);}
			
			// A fatal Error skips the notice and the exit; finally still restores the interrupt.
			if (firstError != null)
				throw firstError;
			
			// The notice is built from the original cause, not from the recorded Error.
			final StartupError startup= FailureWindow.composeStartupNotice(
				cause,
				this.shell.application.localization
					.GAME_NAME
					.text(),
				this.shell.application.localization);
			
			restore= BoardGames.UserInterface.repertoire.MainWindowLauncher.restoreInterrupt(thread, restore);
			
			this.shell.process.showStartupNotice(startup);
			
			restore= BoardGames.UserInterface.repertoire.MainWindowLauncher.restoreInterrupt(thread, restore);
			
			this.shell.process.exit(1);
			}
		finally
			{BoardGames.UserInterface.repertoire.MainWindowLauncher.restoreInterrupt(thread, restore);}
		}
	
	/// Restores a pending interrupt after a cleanup callback consumed it.
	/// 
	/// @param thread The current thread.
	/// @param restore Whether the interrupt needs restoration.
	/// @return Whether the interrupt remains pending after restoration.
	private static boolean restoreInterrupt(
			final Thread thread,
			final boolean restore)
		{
		// Once pending it stays pending: a true argument always returns true.
		final boolean interruptPending= restore || thread.isInterrupted();
		
		if (interruptPending)
			thread.interrupt();
		
		return interruptPending;
		}
	
	/// Selects a failure that must be rethrown after the launch cleanup.
	/// 
	/// @param failure The failure being reported.
	/// @return The failure if it is an `Error` other than a `LinkageError`, else `null`.
	private static Error asError(
			final Throwable failure)
		{
		// A LinkageError is reported like an exception and not rethrown.
		if (failure instanceof final Error error)
			if (!(error instanceof LinkageError))
				return error;
		
		return null;
		}
	
	/// Keeps the first of two errors and attaches the other to it.
	/// 
	/// @param first The first captured error, or `null`.
	/// @param cause The condition which started launch handling.
	/// @param next The error raised later.
	/// @return The error to throw after cleanup.
	private static Error keepFirstError(
			final Error first,
			final Throwable cause,
			final Error next)
		{
		// A later Error is suppressed into the first one; a first Error instead receives the
		// original cause as suppressed.
		if (first != null)
			{
			BoardShell.addSuppressedIfDistinct(first, next);
			return first;
			}
		
		BoardShell.addSuppressedIfDistinct(next, cause);
		return next;
		}
	
	/// Unwraps a completion's cause.
	///
	/// @param failure The completion failure.
	/// @return The presented cause.
	private static Throwable unwrapCompletion(
			final Throwable failure)
		{
		final Throwable cause= failure.getCause();
		
		// Only a CompletionException that has a cause is unwrapped; any other wrapper is kept.
		if ((failure instanceof CompletionException) && (cause != null))
			return cause;
		
		return failure;
		}
	
	}

package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogEnvironment;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.SecuritySink;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.scheduling.Scheduler;

import java.util.Objects;

/**
 * Registry of dialog owners.
 *
 * Creates or reuses owners for the application, for standalone use and for
 * the active window, and forgets the active window when it closes.
 */
public final class DialogOwnerRegistry {

	private final BoardGameApplication application;
	private final WindowFactory ownerFactory;

	private final Object lock = new Object();
	private DialogOwner appDialog;
	private DialogOwner standaloneDialog;
	private DesktopWindow activeWindow;
	/**
	 * Set and cleared together with activeWindow under the lock. Non-null exactly while a window
	 * is active.
	 */
	private DialogOwner activeWindowModel;

	/**
	 * Creates a dialog owner registry for one application.
	 *
	 * @param application board-game application whose services supply owners
	 */
	public DialogOwnerRegistry(BoardGameApplication application) {

		// The public constructor always uses DesktopEnvironmentFactory::create. Other factories come through
		// the package-private constructor.
		this(application, DesktopEnvironmentFactory::create);
	}

	DialogOwnerRegistry(BoardGameApplication application, WindowFactory factory) {

		this.application = Objects.requireNonNull(application, "application");
		ownerFactory = Objects.requireNonNull(factory, "standaloneOwnerFactory");
	}

	/**
	 * Returns the active window's owner when there is one, otherwise the
	 * lazily-created application dialog owner.
	 *
	 * @return dialog owner
	 */
	public DialogOwner getAppDialog() {
		synchronized (lock) {
			// The active window's owner takes precedence. The cached application owner is kept for
			// after that window closes.
			if (activeWindowModel != null) {
				return activeWindowModel;
			}

			// Created lazily under the lock, so concurrent callers get one instance. The factory
			// runs while the lock is held.
			if (appDialog == null) {
				Scheduler scheduler = application.getScheduler();
				ApplicationDialogEnvironment environment = new ApplicationDialogEnvironment(application);
				DiagnosticsHub logger = application.getDiagnostics();
				HyperlinkHandler hyperlinkListener = new HyperlinkHandler(application);
				ProtectedDataContext protectedDataContext = new ProtectedDataContext(application);
				SecuritySink securitySink = application.getSecuritySink();
				appDialog = ownerFactory.create(BoardGamesCore.scheduling.EventExecutor.of(scheduler), environment, logger, hyperlinkListener,
						protectedDataContext, securitySink);
			}
			return appDialog;
		}
	}

	/**
	 * Returns the lazily-created standalone dialog owner, which runs its work
	 * on the calling thread.
	 *
	 * @return standalone dialog owner
	 */
	public DialogOwner getStandaloneDialog() {
		synchronized (lock) {
			if (standaloneDialog == null) {
				// Uses a DirectExecutor instead of the application scheduler, so this owner's work
				// runs on the calling thread.
				DirectExecutor executor = new DirectExecutor();
				ApplicationDialogEnvironment environment = new ApplicationDialogEnvironment(application);
				DiagnosticsHub logger = application.getDiagnostics();
				HyperlinkHandler hyperlinkListener = new HyperlinkHandler(application);
				ProtectedDataContext protectedDataContext = new ProtectedDataContext(application);
				SecuritySink securitySink = application.getSecuritySink();
				standaloneDialog = ownerFactory.create(executor, environment, logger, hyperlinkListener,
						protectedDataContext, securitySink);
			}
			return standaloneDialog;
		}
	}

	/**
	 * Returns the currently active window, when one exists.
	 *
	 * @return active window, or null
	 */
	public DesktopWindow getActiveWindow() {
		synchronized (lock) {
			return activeWindow;
		}
	}

	/**
	 * Marks the supplied window as active for this application.
	 *
	 * @param window window that should own future dialogs
	 */
	public void showWindow(DesktopWindow window) {
		DesktopWindow activeWindowRef = Objects.requireNonNull(window, "window");
		// The owner is built outside the lock, and only the two references are swapped inside it.
		DialogOwner model = new DialogOwner(activeWindowRef,
				newOwner(application), application.getDiagnostics());
		synchronized (lock) {
			activeWindow = activeWindowRef;
			activeWindowModel = model;
		}
		WindowClosedHandler onWindowClosed = new WindowClosedHandler(this, activeWindowRef);
		// whenComplete fires on normal and on exceptional completion, so the window is forgotten
		// either way.
		activeWindowRef.getHandle().closedFuture().whenComplete(onWindowClosed);
	}

	/**
	 * Clears active-window references when the supplied window closes.
	 *
	 * @param window window whose closing callback is being handled
	 */
	final void windowClosed(DesktopWindow window) {
		synchronized (lock) {
			// Identity check, so a late close of an earlier window does not clear a newer active
			// window.
			if (activeWindow != window) {
				return;
			}
			activeWindow = null;
			activeWindowModel = null;
		}
	}

	static DialogEnvironment newOwner(BoardGameApplication application) {
		BoardGameApplication activeApplication = Objects.requireNonNull(application, "application");
		return new ApplicationDialogEnvironment(activeApplication);
	}

}

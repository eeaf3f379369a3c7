package BoardGames.UserInterface.Text;

import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Services.Scheduler;

import java.util.Objects;

/**
 * Helpers that build and refresh the localized text-related controls of the
 * board-game user interface.
 *
 */
public final class TextControls
	{

	/**
	 * Prevents instantiation.
	 *
	 */

	private TextControls()
		{
		}

	/**
	 * Creates the localized text-related controls for one application language.
	 *
	 * @param localization language resources that supply the wording
	 *
	 * @return a toolbar that contains the localized text-related controls
	 */

	public static GameToolbar createTextControls(final BoardGameLocalization localization)
		{
		// A null localization fails here with a NullPointerException whose message is
		// "localization".
		return GameToolbar.create(Objects.requireNonNull(localization, "localization").wording());
		}

	/**
	 * Creates the localized text-related controls; if that fails, the error is reported and the previous toolbar is
	 * kept.
	 *
	 * @param application application whose localization is used and to which errors are reported
	 * @param previous toolbar installed before
	 *
	 * @return a new toolbar, the previous toolbar, or an empty toolbar if there was none
	 */

	public static GameToolbar createTextControlsSafely(final BoardGameApplication application, final GameToolbar previous)
		{
		// Any RuntimeException is caught, including a ClassCastException when the application's
		// localization is not a BoardGameLocalization.
		try
			{
			return createTextControls(application.localization);
			}
		catch (final RuntimeException error)
			{
			DialogMessages.reportError(application, "The text controls keep the words they already had", error);
			// A failed rebuild never returns null: it falls back to the previous toolbar, or an
			// empty one if there was none.
			return (previous == null) ? GameToolbar.empty() : previous;
			}
		}

	/**
	 * Rebuilds the application interface and installs the text controls again.
	 *
	 * @param application application to rebuild
	 */

	public static void refreshTextControls(final BoardGameApplication application)
		{
		// The interface is rebuilt first, so the controls are installed into the rebuilt desktop.
		application.rebuildInterface();
		applyTextControls(application);
		}

	/**
	 * Schedules a text refresh through the application's scheduler.
	 *
	 * @param application application to refresh
	 */

	public static void scheduleTextRefresh(final BoardGameApplication application)
		{
		final BoardGameApplication applicationReference = Objects.requireNonNull(application, "application");
		final TextRefreshTask refreshAction = new TextRefreshTask(applicationReference);

		final Scheduler eventAwareBackgroundExecutor = applicationReference.getScheduler();

		try
			{
			// If scheduling throws, the error is reported and no refresh runs; the current
			// controls stay in place.
			eventAwareBackgroundExecutor.schedule(refreshAction);
			}
		catch (RuntimeException error)
			{
			DialogMessages.reportError(applicationReference, "The text controls keep the words they already had", error);
			}
		}

	/**
	 * Installs the text controls once the main window is shown.
	 *
	 * @param application application whose desktop receives the controls
	 */

	public static void install(final BoardGameApplication application)
		{
		applyTextControls(application);
		}

	/**
	 * Installs the text controls in the application's desktop, if there is one.
	 *
	 * @param application application whose desktop receives the controls
	 */

	static void applyTextControls(final BoardGameApplication application)
		{
		final DesktopWindow desktop = application.mainWindow();

		// Without a desktop nothing is installed and nothing is reported.
		if (desktop == null)
			{
			return;
			}

		try
			{
			// Failures while installing are reported, not rethrown, so the caller carries on with
			// the old controls.
			desktop.installControls(application.getToolbar());
			}
		catch (final RuntimeException error)
			{
			DialogMessages.reportError(application, "The text controls keep the words they already had", error);
			}
		}

	}

package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;

import java.awt.Dialog;
import java.awt.Window;

/**
 * The showing of dialogs: running while any dialog window is on the screen. The theme shows no
 * atmosphere meanwhile, and the dialogs read the system's accessibility settings through it.
 */
final class ShowDialogsTask {
	private static final ShowDialogsTask CURRENT = new ShowDialogsTask();

	private ShowDialogsTask() {
	}

	/** The task of this application. */
	static ShowDialogsTask current() {
		return CURRENT;
	}

	/** Whether a dialog window is showing now. */
	boolean isRunning() {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && window.isShowing())
				return true;
		}
		return false;
	}

	/**
	 * The accessibility settings now: the darkness the installed theme asks for (the property the
	 * theme's installation writes), not following the system's appearance, which this platform
	 * does not report.
	 */
	static AccessibilitySettings getAccessibilitySettings() {
		boolean dark = Boolean.getBoolean("boardgames.theme.dark");
		return new AccessibilitySettings(dark, false, dark);
	}
}

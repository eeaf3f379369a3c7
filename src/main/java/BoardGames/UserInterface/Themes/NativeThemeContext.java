package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;

import java.awt.SystemColor;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.Objects;

/**
 * What the operating system offers the native-accent themes: whether it reports a Windows or a
 * macOS accent, and the accent colour. The accent themes are built from it, and it is part of
 * their cache key, so a changed accent builds the theme again.
 *
 * @param windowsAccent whether a Windows accent is reported
 * @param macOsAccent   whether a macOS accent is reported
 * @param accent        the accent colour the system reports
 */
record NativeThemeContext(boolean windowsAccent, boolean macOsAccent, Colour accent) {
	/** The Windows desktop property that holds the accent (the active caption colour). */
	private static final String WINDOWS_ACCENT_PROPERTY = "win.frame.activeCaptionColor";

	NativeThemeContext {
		Objects.requireNonNull(accent, "accent");
	}

	/** The context the system reports now. */
	static NativeThemeContext current() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		java.awt.Color reported = null;
		boolean windows = false;
		boolean macOs = false;
		if (os.startsWith("windows")) {
			Object property = desktopProperty(WINDOWS_ACCENT_PROPERTY);
			if (property instanceof java.awt.Color colour) {
				reported = colour;
				windows = true;
			}
		} else if (os.startsWith("mac")) {
			// macOS always has an accent: the selection highlight follows it.
			reported = SystemColor.textHighlight;
			macOs = true;
		}
		if (reported == null)
			reported = SystemColor.textHighlight;
		return new NativeThemeContext(windows, macOs, new Colour(reported.getRGB()));
	}

	/** The system's accessibility settings, as the dialogs read them. */
	static AccessibilitySettings settings() {
		return ShowDialogsTask.getAccessibilitySettings();
	}

	private static Object desktopProperty(String name) {
		try {
			return Toolkit.getDefaultToolkit().getDesktopProperty(name);
		} catch (RuntimeException | java.awt.AWTError unavailable) {
			// No desktop (a headless machine) reports no accent.
			return null;
		}
	}

	boolean hasWindowsAccent() {
		return windowsAccent;
	}

	boolean hasMacOsAccent() {
		return macOsAccent;
	}

	/** How an accent theme of the given darkness looks with the system's accent. */
	ThemeSchema.Appearance settingsFor(boolean isDark) {
		return new ThemeSchema.Appearance(isDark, accent);
	}
}

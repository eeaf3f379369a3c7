package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTransform;

import java.util.Objects;

/**
 * A window's display transform as the selected theme uses it: the wrapped transform, unchanged.
 *
 * @param delegate the wrapped transform
 */
record SelectedThemeTransform(DesktopTransform delegate) implements DesktopTransform {
	SelectedThemeTransform {
		Objects.requireNonNull(delegate, "delegate");
	}
}

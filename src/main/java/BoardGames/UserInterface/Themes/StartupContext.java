package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The ground colour the start of the application shows, which the Contour / Standard theme takes
 * as its background so that the window does not change colour once the theme is installed.
 */
final class StartupContext {
	private static final String CONTOUR = "Contour";
	private static final String STANDARD = "Standard";

	private StartupContext() {
	}

	/**
	 * The start's ground colour: the background of the Contour / Standard schema in the brightness
	 * the start put in place (the theme's dark property, which the look it installs follows), in
	 * the colour-blind mode when asked for.
	 */
	static Colour backgroundFor(boolean useColourBlindPalette) {
		return OpenCreateTournamentTask.lookupPalette(Boolean.getBoolean(ThemeManager.DARK_PROPERTY), CONTOUR, STANDARD).schema()
				.forMode(useColourBlindPalette).colours().background();
	}
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.BuiltTheme;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeCatalogue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationError;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationException;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeProblem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The move list's part of a theme: the chip colours a moves catalogue brings must stay readable
 * on the theme they are added to.
 */
public final class MovesTheme {

	/** The contrast a chip colour needs against the background and the surface. */
	static final double MIN_CHIP_CONTRAST = 3.0;

	private MovesTheme() {
	}

	/**
	 * Checks every chip colour of the catalogue (an entry whose key names a chip and whose value
	 * is a colour) against the built theme's background and surface.
	 *
	 * @param built     the theme the catalogue was added to
	 * @param catalogue the moves catalogue
	 * @throws ThemeConfigurationException when a chip colour is unreadable on either; its cause is
	 *     an {@link UnreadableChips} naming the chips
	 */
	public static void validateChipContrast(BuiltTheme built, ThemeCatalogue catalogue) {
		ThemeSheet sheet = Objects.requireNonNull(built, "built").theme().getSheet();
		Objects.requireNonNull(catalogue, "catalogue");
		Colour background = colourOf(sheet.get(StyleKeys.BACKGROUND));
		Colour surface = colourOf(sheet.get(StyleKeys.SURFACE));
		List<ThemeConfigurationError> errors = new ArrayList<>();
		List<String> unreadable = new ArrayList<>();
		for (Map.Entry<Object, Object> entry : catalogue.entries().entrySet()) {
			String name = keyName(entry.getKey());
			if (!name.toLowerCase(Locale.ROOT).contains("chip")
					|| !(entry.getValue() instanceof Colour chip)) {
				continue;
			}
			double contrast = Math.min(contrastOn(chip, background), contrastOn(chip, surface));
			if (contrast < MIN_CHIP_CONTRAST) {
				unreadable.add(name);
				errors.add(new ThemeConfigurationError(ThemeProblem.COLOR_KIND, 0, String.format(
						Locale.ROOT, "the chip colour %s is unreadable (contrast %.1f, at least %.1f needed)",
						name, contrast, MIN_CHIP_CONTRAST)));
			}
		}
		if (errors.isEmpty()) {
			return;
		}
		ThemeConfigurationException failure = new ThemeConfigurationException(errors);
		failure.initCause(new UnreadableChips(catalogue.name(), unreadable));
		throw failure;
	}

	/**
	 * The theme the move list is drawn with: the move list draws its table, chips and text with the
	 * base theme's own keys, so it is the base theme.
	 */
	public static Theme withMovesTheme(Theme base) {
		return Objects.requireNonNull(base, "base");
	}

	private static String keyName(Object key) {
		return key instanceof ThemeKey<?> themeKey ? themeKey.name() : String.valueOf(key);
	}

	private static Colour colourOf(Object value) {
		return value instanceof Colour colour ? colour : null;
	}

	/** The contrast of the chip on a ground; a theme without that ground sets no limit. */
	private static double contrastOn(Colour chip, Colour ground) {
		return ground == null ? Double.POSITIVE_INFINITY : ColourMath.contrastRatio(chip, ground);
	}

	/**
	 * The chips of a moves catalogue that are unreadable on the theme they were added to.
	 */
	public static final class UnreadableChips extends Exception {
		private static final long serialVersionUID = 1L;

		private final String catalogue;
		private final List<String> chips;

		UnreadableChips(String catalogue, List<String> chips) {
			super("unreadable chips in " + catalogue + ": " + String.join(", ", chips));
			this.catalogue = catalogue;
			this.chips = List.copyOf(chips);
		}

		/** The catalogue the chips come from. */
		public String getCatalogue() {
			return catalogue;
		}

		/** The names of the unreadable chip colours. */
		public List<String> getChips() {
			return chips;
		}
	}
}

package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeCatalogue;
import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;

import java.util.List;
import java.util.Objects;

/**
 * Everything a built theme depends on: its identity, the colour-blind mode, the caller's
 * catalogues, the interface scale, and the native context or accessibility settings it was built
 * from (each null where the build path reads none).
 *
 * @param isDark                whether the dark variant was asked for
 * @param layout                the layout theme's name
 * @param colourVariant         the colour variant's name
 * @param useColourBlindPalette whether the colour-blind palette was asked for
 * @param catalogues            the caller's catalogues, in order
 * @param scale                 the interface scale in percent
 * @param accentSource          the native context of an accent theme, else null
 * @param accessibility         the accessibility settings of a high-contrast theme, else null
 */
record ThemeRequestKey(boolean isDark, String layout, String colourVariant, boolean useColourBlindPalette,
		List<ThemeCatalogue> catalogues, int scale, NativeThemeContext accentSource,
		AccessibilitySettings accessibility) {

	ThemeRequestKey {
		catalogues = List.copyOf(catalogues);
	}

	/**
	 * Whether a theme built for this key serves the other request too: every part is equal, and
	 * the catalogues are the very same objects in the same order.
	 */
	boolean matches(ThemeRequestKey other) {
		if (other == null)
			return false;
		if (isDark != other.isDark || useColourBlindPalette != other.useColourBlindPalette || scale != other.scale)
			return false;
		if (!Objects.equals(layout, other.layout) || !Objects.equals(colourVariant, other.colourVariant))
			return false;
		if (!Objects.equals(accentSource, other.accentSource) || !Objects.equals(accessibility, other.accessibility))
			return false;
		if (catalogues.size() != other.catalogues.size())
			return false;
		for (int i = 0; i < catalogues.size(); i++)
			if (catalogues.get(i) != other.catalogues.get(i))
				return false;
		return true;
	}
}

package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;

/**
 * One BoardGames colour variant: its theme schema, its accent colour and the ground colour of
 * its tables.
 *
 * @param schema the variant's schema
 * @param accent the accent colour
 * @param background the table ground colour
 */
record ThemePalette(ThemeSchema schema, Colour accent, Colour background) {
}

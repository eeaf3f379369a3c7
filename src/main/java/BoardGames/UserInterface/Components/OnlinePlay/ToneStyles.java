package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/** The colour a toned panel's skin paints for a content tone: the theme's colour of that tone. */
final class ToneStyles
{
	private ToneStyles()
	{
	}

	static Color resolve(ThemeSheet theme, ContentKind tone)
	{
		return OnlinePlayIcons.toneColor(theme, tone);
	}
}

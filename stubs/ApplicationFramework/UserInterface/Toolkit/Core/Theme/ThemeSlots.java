// Stand-in for the toolkit's ThemeSlots: the colours of slots (e.g. gauge bands) when active, inactive and muted
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ThemeSlots(Color active, Color inactive, Color muted) {
}

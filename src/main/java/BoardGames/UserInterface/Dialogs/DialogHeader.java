package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

/**
 * Paints the header strip of a framed dialog section: the strip's fill (the highlighted
 * background for an invitation) and the section's heading, in the label font, padded from the
 * left and centred in the strip's height.
 */
final class DialogHeader {

	private DialogHeader() {
	}

	static void drawHeader(PaintContext context, Rect area, String heading, boolean highlighted) {
		// Nothing is painted into an empty strip.
		if (area.isEmpty()) {
			return;
		}
		Theme theme = context.environment().theme();
		Object fill = highlighted ? theme.get(ThemeKey.HIGHLIGHTED_BACKGROUND) : theme.get(ThemeKey.PANEL_BACKGROUND);
		context.fill(area, fill);
		if (heading == null || heading.isBlank()) {
			return;
		}
		RenderFont font = theme.get(ThemeKey.LABEL_FONT);
		TextMetrics metrics = context.fontMetrics();
		int padding = theme.get(ThemeKey.PADDING);
		// The text is centred in the strip: its line box starts half the spare height down.
		int baseline = area.y() + Math.max(0, (area.height() - metrics.lineHeight(font)) / 2) + metrics.ascent(font);
		context.clip(area);
		context.drawText(heading, area.x() + padding, baseline, font, theme.get(ThemeKey.FOREGROUND));
		context.restore();
	}
}

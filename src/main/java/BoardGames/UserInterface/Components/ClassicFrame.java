package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;

/**
 * The classic raised frame of the relief look: a panel filled in the frame colour, lit along its
 * top and left edges and shaded along its bottom and right edges.
 */
public final class ClassicFrame {
	/** The light edge: white at half strength. */
	private static final Color LIGHT_EDGE = Color.rgba(255, 255, 255, 128);
	/** The shaded edge: black at half strength. */
	private static final Color DARK_EDGE = Color.rgba(0, 0, 0, 128);
	/** The width of each edge, in pixels. */
	private static final int EDGE = 1;

	private ClassicFrame() {
	}

	/** Whether {@code theme} draws classic raised frames: the relief look. */
	public static boolean isEnabled(ThemeSheet theme) {
		return Objects.requireNonNull(theme, "theme").get(StyleKeys.MODE) == ThemeMode.RELIEF;
	}

	/**
	 * Draws the raised frame filling {@code bounds}.
	 *
	 * @param context     the paint context
	 * @param bounds      the frame's bounds
	 * @param frameColour the fill colour as 0xAARRGGBB
	 */
	public static void drawFrame(PaintContext context, Rect bounds, Integer frameColour) {
		Objects.requireNonNull(context, "context");
		if (bounds == null || bounds.isEmpty()) {
			return;
		}
		context.fill(bounds, new Color(Objects.requireNonNull(frameColour, "frameColour")));
		int x = bounds.x();
		int y = bounds.y();
		int width = bounds.width();
		int height = bounds.height();
		int edge = Math.min(EDGE, Math.min(width, height));
		context.fillArea(x, y, width, edge, LIGHT_EDGE);
		context.fillArea(x, y, edge, height, LIGHT_EDGE);
		context.fillArea(x, y + height - edge, width, edge, DARK_EDGE);
		context.fillArea(x + width - edge, y, edge, height, DARK_EDGE);
	}
}

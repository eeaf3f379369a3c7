package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The background of a chip in the palette-based themes: a pill, rounded by half its height, in a
 * light selection blue. One instance serves every such theme.
 */
final class ChipBackgroundPainter implements Painter<Control> {
	/** The pill's colour, opaque. */
	private static final Colour GROUND = new Colour(0xFFD2E3FC);

	@Override
	public void paint(Control control, PaintContext context) {
		Rect bounds = control.bounds();
		if (bounds == null || bounds.width() <= 0 || bounds.height() <= 0)
			return;
		context.fillRoundRect(bounds, bounds.height() / 2, GROUND);
	}
}

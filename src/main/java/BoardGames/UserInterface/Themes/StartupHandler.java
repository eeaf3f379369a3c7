package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The focus indicator of the palette-based themes: a ring in the accent blue, drawn just inside
 * the focused control's bounds. One instance serves every such theme.
 */
final class StartupHandler implements Painter<Control> {
	/** The ring's colour, opaque. */
	private static final Colour RING = new Colour(0xFF1A73E8);
	/** The ring's width in pixels. */
	private static final int WIDTH = 2;
	/** How far inside the bounds the ring runs. */
	private static final int INSET = 1;

	@Override
	public void paint(Control control, PaintContext context) {
		Rect bounds = control.bounds();
		if (bounds == null || bounds.width() <= 2 * INSET || bounds.height() <= 2 * INSET)
			return;
		context.drawFrame(bounds, INSET, RING, WIDTH);
	}
}

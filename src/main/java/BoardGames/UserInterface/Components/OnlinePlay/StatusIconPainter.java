package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

/**
 * Draws a status shape (the piece outline that marks a game's state or kind) in a list row, the
 * same shape the online cards draw.
 */
final class StatusIconPainter
{
	private StatusIconPainter()
	{
	}

	/** Draws the shape of the status in the square slot at (x, y) of the given size. */
	static void paintShape(Canvas canvas, StatusKind status, int x, int y, int size, Color fill)
	{
		OnlineCardRenderer.paintShape(canvas.paintContext(), status, x, y, size, fill);
	}
}

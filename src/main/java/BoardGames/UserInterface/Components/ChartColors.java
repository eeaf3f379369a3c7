package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

/** Paper-and-ink palette. */
public final class ChartColors {

	/** The off-white paper background colour. */
	public static final Color PAPER_COLOR = Color.rgb(240, 240, 232);

	/** The dark ink colour. */
	public static final Color INK_COLOR = Color.rgb(42, 42, 42);


	/**
	 * Constants only; this class is never instantiated.
	 */
	private ChartColors() {
	}
}

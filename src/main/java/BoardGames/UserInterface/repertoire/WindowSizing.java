package BoardGames.UserInterface.repertoire;

/// The main window's size arithmetic, derived from the screen height.
public final class WindowSizing
	{
	/// The fraction of the screen height the default window takes.
	static final float HEIGHT_FRACTION= 0.8F;
	
	/// The default window's width relative to its height.
	static final float WIDTH_FACTOR= 1.3F;
	
	/// Subtracted from the width in [#fitWindowSize].
	static final int WINDOW_MARGIN= 70;
	
	/// A zero offset.
	static final int MIN_OFFSET= 0;
	
	/// A padding of six points.
	static final int PADDING= 6;
	
	/// The default window height for a screen `1080` points high.
	static final int DEFAULT_HEIGHT= screenHeightScaled(1080);
	
	/// The default window width for a screen `1080` points high.
	static final int DEFAULT_WIDTH= screenWidthScaled(1080);
	
	/// The window height for a screen `800` points high.
	static final int SMALL_HEIGHT= screenHeightScaled(800);
	
	/// The window width for a screen `800` points high.
	static final int SMALL_WIDTH= screenWidthScaled(800);
	
	/// A large dimension bound.
	private static final int SCALE_LIMIT= 10_000;
	
	
	
	/// No instances.
	private WindowSizing()
		{
		super();
		}
	
	
	
	/// Finds the default window height from a screen height.
	/// 
	/// @param screenHeight The screen's height in display points.
	/// @return The default window height in display points.
	/// @throws IllegalArgumentException If the screen height is not positive.
	public static int screenHeightScaled(
			final int screenHeight)
		{
		// Zero and negative heights throw. The result is truncated, not rounded: 1080 gives (int)
		// (1080 * 0.8F) = 864. The size constants call this during class initialization.
		requirePositive(screenHeight, "screenHeight");
		return (int) (screenHeight * HEIGHT_FRACTION);
		}
	
	/// Finds the default window width from a screen height.
	///
	/// Applies the width factor to the default height.
	/// 
	/// @param screenHeight The screen's height in display points.
	/// @return The default window width in display points.
	public static int screenWidthScaled(
			final int screenHeight)
		{
		// Two truncations: 1080 first gives 864, then (int) (864 * 1.3F) = 1123.
		return (int) (screenHeightScaled(screenHeight) * WIDTH_FACTOR);
		}
	
	/// Limits a height to the width less the window margin.
	/// 
	/// @param width The width in display points.
	/// @param height The preferred height in display points.
	/// @return The smaller of `width - WINDOW_MARGIN` and `height`.
	static int fitWindowSize(
			final int width,
			final int height)
		{
		requirePositive(width, "width");
		requirePositive(height, "height");
		
		// Example: width 1000 and height 1200 give 930; with height 800 the result stays 800.
		final int available= width - WINDOW_MARGIN;
		
		if (available < height)
			return available;
		
		return height;
		}
	
	/// Requires a dimension to be positive.
	/// 
	/// @param value The dimension.
	/// @param name The dimension's name.
	private static void requirePositive(
			final int value,
			final String name)
		{
		if (value > 0)
			return;
		
		final String message= "The " + name + " must be positive: [" + value + "].";
		
		throw new IllegalArgumentException(message);
		}
	
	}

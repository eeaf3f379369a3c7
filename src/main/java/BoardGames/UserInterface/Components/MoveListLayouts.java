package BoardGames.UserInterface.Components;

/**
 * The move-list layouts.
 */
public final class MoveListLayouts
{
	/**
	 * The table layout.
	 */
	public static final int TABLE = 1;
	/**
	 * The scoresheet layout.
	 */
	public static final int SCORESHEET = 2;
	/**
	 * The inline layout.
	 */
	public static final int INLINE = 3;

	private MoveListLayouts()
	{
	}


	/**
	 * Whether the given value is one of the layouts.
	 *
	 * @param layout the value to check
	 * @return true if the value is a layout
	 */
	public static boolean isValidLayout( int layout )
	{
		// Layouts are the contiguous range 1 to 3, so 0 and 4 fail; MoveListCardPanel relies on
		// this to reject unknown layouts.
		return layout >= TABLE && layout <= INLINE;
	}
}
